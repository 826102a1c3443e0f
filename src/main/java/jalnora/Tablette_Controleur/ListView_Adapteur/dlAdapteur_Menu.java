/*
 * Feeds the drawer menu from a plain String array. The count, item and id methods read the array
 * directly, and empty entries are made non-clickable. getView builds each row once, stores its
 * TextView in a ViewHolder tag, and reuses it when a recycled row comes back.
 */
package jalnora.Tablette_Controleur.ListView_Adapteur;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public class dlAdapteur_Menu extends ArrayAdapter
{
    private LayoutInflater mInflater;
    private String[] mDataSource;
    /**
     * Base height unit; each row is drawn at three times this value.
     */
    private final int viewHeight;

    public dlAdapteur_Menu(@NonNull Context context, @LayoutRes int resource, @NonNull String[] objects, int viewHeight)
    {
        super(context, resource, objects);

        // The inflater comes from objGlobal.objMain, not from the context passed in.
        mInflater = (LayoutInflater)objGlobal.objMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataSource = objects;
        this.viewHeight = viewHeight;
    }

    @Override
    public int getCount()
    {
        return mDataSource.length;
    }

    @Override
    public Object getItem(int position)
    {
        return mDataSource[position];
    }

    @Override
    public long getItemId(int position)
    {
        // The row position itself serves as the id.
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // An empty string makes the entry non-clickable, so it can act as a spacer. A null entry
        // would throw here.
        if (mDataSource[position].equals(""))
            return false;

        else
            return super.isEnabled(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // Inflating with a null root leaves the row's layout params to be supplied by the
            // ListView when it adds the row.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);

            holder = new ViewHolder();
            holder.tvHeader = convertView.findViewById(R.id.text_menu);
            holder.tvHeader.setTextSize(objGlobal.statusBarTextSize);
            holder.tvHeader.setPadding((int) (objGlobal.fltHeight_View * 0.03f), 0, 0, 0);
            // For example, a viewHeight of 40 gives rows 120 pixels tall.
            holder.tvHeader.setHeight(viewHeight * 3);

            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();

        String strOption = String.valueOf(mDataSource[position]);

        holder.tvHeader.setText(strOption);

        return convertView;
    }

    private static class ViewHolder
    {
        public TextView tvHeader;
    }
}
