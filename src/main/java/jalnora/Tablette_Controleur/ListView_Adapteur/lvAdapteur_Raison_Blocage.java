package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

import java.util.ArrayList;

public class lvAdapteur_Raison_Blocage extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mDataSource;


    //View des item de la listview
    static class ViewHolder
    {
        public TextView tvRaison_Blocage;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //CONTRUCTEUR
    public lvAdapteur_Raison_Blocage(Context context, ArrayList<String> items)
    {
        mContext = context; //Contexte
        // The inflater comes from objGlobal.objMain, not from the given context.
        mInflater = (LayoutInflater) objGlobal.objMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //Inflator qui permet d'appeler le layout à injecter
        // The list is kept by reference, not copied; changes to it show once the adapter is
        // notified.
        mDataSource = items; //Originale items
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //METHODE
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //Calcule le nombre d'items dans la listview
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getCount() {
        return mDataSource.size();
    }


    //Va chercher un item à la poition position
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }


    //Va chercher l'id de l'item
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }


    //Créé la view de l'item appeler par la listview
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        View rowView = convertView;
        ViewHolder holder;
        //Si c'est la premire fois
        if (rowView == null)
        {
            // Passing the parent with attachToRoot false gives the row layout params without
            // adding it to the parent; the lines that set height and width rely on
            // getLayoutParams() not being null.
            rowView = mInflater.inflate(R.layout.adapteur_raison_blocage_item, parent, false); //Appeal le layout
            holder = new ViewHolder();

            //Trouve tous les composants de l'interface utilisateur
            holder.tvRaison_Blocage = rowView.findViewById(R.id.tvRaison_Blocage_Item);

            // Text size is set only when a row is created, so recycled rows keep the size they
            // were created with.
            holder.tvRaison_Blocage.setTextSize(objGlobal.fltFont_Size);

            rowView.setTag(holder);


        }
        else //Si ce n'est pas la première fois, son est déja contenu dans le holder
        {
            holder = (ViewHolder) rowView.getTag();
        }

        // A null entry shows as the text "null".
        String strRaison_Blocage = String.valueOf(mDataSource.get(position));

        holder.tvRaison_Blocage.setText(strRaison_Blocage);
        // With fltFont_Size 18 this gives 9 pixels on the sides and 12 pixels at the top and
        // bottom.
        holder.tvRaison_Blocage.setPadding((int)(objGlobal.fltFont_Size/2),(int)(objGlobal.fltFont_Size/1.5F),(int)(objGlobal.fltFont_Size/2),(int)(objGlobal.fltFont_Size/1.5F));

        rowView.getLayoutParams().height = ListView.LayoutParams.WRAP_CONTENT;
        rowView.getLayoutParams().width = ListView.LayoutParams.MATCH_PARENT;

        return rowView;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
