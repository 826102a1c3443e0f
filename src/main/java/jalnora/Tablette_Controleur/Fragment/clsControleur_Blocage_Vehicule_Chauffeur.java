/*
 * Shows one driver or vehicle with its current block state, lets the user pick a block reason, and
 * sends that reason to the server as a PUT request. onCreateView inflates and sizes the views. A
 * caller then runs one of three setters, which fill the labels and choose driver or vehicle mode.
 * The setter also loads that mode's reason list and stores the fragment to return to.
 * onViewCreated wires the close icon and the save button. Save builds the request from the state
 * the setter left in fields, sends it on a worker thread, and on success goes back through the
 * close icon.
 */
package jalnora.Tablette_Controleur.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jalnora.Tablette_Controleur.Dialog.clsDialog_Raison_Blocage;
import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Chauffeur;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Blocage_Vehicule;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Vehicule;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsparam_gestion_blocage_v1;
import jalnora.Tablette_Controleur.clsHttpRest;
import jalnora.Tablette_Controleur.objGlobal;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A setter must run after onCreateView, because the setters write to the view fields assigned
 * there.
 */
public class clsControleur_Blocage_Vehicule_Chauffeur extends Fragment {

    /**
     * Fragment handed to objGlobal.objMain.changeFragment with 1 when the close icon is tapped;
     * each setter assigns it as its last step, so it stays null until one completes.
     */
    private Fragment fgmPrevious_Fragment;
    /**
     * Block state last shown on screen, copied from the setter's local of the same name.
     */
    private boolean bolChauffeur_Vehicule_Bloque = false;
    /**
     * True selects driver mode and false vehicle mode; it picks the reason list, the "/chauffeur/"
     * or "/vehicule/" URL segment, the general-info ID, and the 404 message.
     */
    private boolean bolChauffeur_Blocage;
    // ImageViews
    private ImageView ivFerme_Option;
    /**
     * Padlock icon, closed when blocked and open otherwise.
     */
    private ImageView ivBloque;
    //spn
    private Button spnOption_Blocage;
    // TextViews
    private TextView tvBlocage_Titre;
    private TextView tvNumero_Vehicule;
    private TextView tvNumero_Nom_Compagnie;
    private TextView tvType_Vehicule;
    /**
     * Text and colour are both rewritten by every setter, red for blocked and green for unblocked.
     */
    private TextView tvStatus_Blocage_actuel;
    // Button
    private Button btnEnregistrer;
    // Blocage / Déblocage Object
    private clsInformation_Vehicule information_vehicule;
    /**
     * When non-null, supplies the company and driver IDs for the PUT and takes precedence over
     * both other info objects.
     */
    private clsInformation_Blocage_Chauffeur information_blocage_chauffeur;
    /**
     * Used for the PUT IDs only when the driver-block record is null.
     */
    private clsInformation_Blocage_Vehicule information_blocage_vehicule;

    /**
     * Null until a setter runs in driver mode; entry 0 is the default reason and also the one that
     * sends short-reason code 2.
     */
    ArrayList<String> listRaison_Blocage_Chauffeur = null;
    /**
     * Same role as the driver list, for vehicle mode.
     */
    ArrayList<String> listRaison_Blocage_Vehicule = null;
    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; all
     * setup happens in the lifecycle methods and setters.
     */
    public clsControleur_Blocage_Vehicule_Chauffeur()
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewInflated =  inflater.inflate(R.layout.controleur_blocage_vehicule_chauffeur, container, false);

        // Any failure while looking up or sizing views is printed and the view is still returned;
        // fields after the failing step stay null.
        try {

            // Cleared so the save path falls back to the general vehicle info until
            // setChauffeur_Bloque or set_Vehicule_Bloque supplies a record.
            information_blocage_chauffeur = null;
            information_blocage_vehicule = null;
            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            // Square close icon with a side of half objGlobal.fltHeight_View; the cast truncates,
            // so 121 gives 60.
            lpFerme_Option.height = (int) (objGlobal.fltHeight_View / 2.0f);
            lpFerme_Option.width = lpFerme_Option.height;

            ivBloque = viewInflated.findViewById(R.id.ivBloque);

            spnOption_Blocage = viewInflated.findViewById(R.id.spnOption_Blocage);
            // Sizes scale from objGlobal.fltFont_Size in sp: the title gets 2x and the rest 1.5x,
            // so a base of 12 gives 24 and 18.
            spnOption_Blocage.setTextSize(objGlobal.fltFont_Size * 1.5f);

            // WRAP_CONTENT lets the button grow to fit the enlarged text.
            spnOption_Blocage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            tvBlocage_Titre = viewInflated.findViewById(R.id.tvBlocage_Titre);
            tvBlocage_Titre.setTextSize(objGlobal.fltFont_Size * 2.0f);

            tvNumero_Vehicule = viewInflated.findViewById(R.id.tvNumero_Vehicule);
            tvNumero_Vehicule.setTextSize(objGlobal.fltFont_Size * 1.5f);
            tvNumero_Nom_Compagnie = viewInflated.findViewById(R.id.tvNumero_Nom_Compagnie);
            tvNumero_Nom_Compagnie.setTextSize(objGlobal.fltFont_Size * 1.5f);
            tvType_Vehicule = viewInflated.findViewById(R.id.tvType_Vehicule);
            tvType_Vehicule.setTextSize(objGlobal.fltFont_Size * 1.5f);
            // Kept local because it is only sized here and never changed later.
            TextView tvStatus_Blocage = viewInflated.findViewById(R.id.tvStatus_Blocage);
            tvStatus_Blocage.setTextSize(objGlobal.fltFont_Size * 1.5f);
            tvStatus_Blocage_actuel = viewInflated.findViewById(R.id.tvStatus_Blocage_Actuel);
            tvStatus_Blocage_actuel.setTextSize(objGlobal.fltFont_Size * 1.5f);

            btnEnregistrer = viewInflated.findViewById(R.id.btnEnregistrer);
            btnEnregistrer.setTextSize(objGlobal.fltFont_Size * 1.5f);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Listeners are attached here because the view fields are only assigned once onCreateView
        // has run.
        super.onViewCreated(view, savedInstanceState);

        // Ferme Menu
       ivFerme_Option.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                // Also reached by the success path through performClick, so both closing routes
                // return to the same fragment.
                objGlobal.objMain.changeFragment(fgmPrevious_Fragment, 1);
            }
        });

        btnEnregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs off the UI thread, and every view change goes back through
                // runOnUiThread; each tap starts a new thread and sends a new request.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strRestAction;
                            int intRaison_Court;
                            String strRaison_Blocage, strSerializer;
                            clsparam_gestion_blocage_v1 paramGestion_Blocage_V1;
                            String strCompagnie_ID;
                            String strChauffeurVehicule_ID;
                            clsHttpRest.clsRes res;
                            // The reason is whatever label the button shows: the setter sets it to
                            // entry 0, and the reason dialog is given this button.
                            strRaison_Blocage = spnOption_Blocage.getText().toString();
                            // With no list for the current mode, no setter has run for it; the
                            // worker returns without a request or a message.
                            if (bolChauffeur_Blocage)
                            {
                                if (listRaison_Blocage_Chauffeur == null)
                                   return;
                            }
                            else {
                                if (listRaison_Blocage_Vehicule == null)
                                   return;
                            }
                            // Label equal to entry 0 gives code 2 and any other label gives 1; an
                            // untouched default therefore sends 2.
                            if (strRaison_Blocage.equals(bolChauffeur_Blocage ? listRaison_Blocage_Chauffeur.get(0) : listRaison_Blocage_Vehicule.get(0)))
                                intRaison_Court = 2;
                            else
                                intRaison_Court = 1;
                            paramGestion_Blocage_V1 = new clsparam_gestion_blocage_v1(intRaison_Court, strRaison_Blocage);
                            // IDs come from the driver-block record first, then the vehicle-block
                            // record, then the general vehicle info.
                            if (information_blocage_chauffeur != null)
                            {
                                strCompagnie_ID = information_blocage_chauffeur.getCompagnie_id();
                                strChauffeurVehicule_ID = information_blocage_chauffeur.getChauffeur_id();
                            }
                            else if (information_blocage_vehicule != null)
                            {
                                strCompagnie_ID = information_blocage_vehicule.getCompagnie_id();
                                strChauffeurVehicule_ID = information_blocage_vehicule.getVehicule_id();
                            }
                            else {
                                // General info stores integer IDs, converted to strings for the
                                // URL.
                                strCompagnie_ID = String.valueOf(information_vehicule.getIntCompagnie_ID());
                                if (bolChauffeur_Blocage)
                                    strChauffeurVehicule_ID = String.valueOf(information_vehicule.getIntChauffeur_ID());
                                else
                                    strChauffeurVehicule_ID = String.valueOf(information_vehicule.getIntVehicule_ID());
                            }
                            // The body is the reason code and reason text serialized by
                            // objGlobal.objGenson.
                            strSerializer = objGlobal.objGenson.serialize(paramGestion_Blocage_V1);
                            // Built as base + company + segment + id; company 12 and vehicle 345
                            // in vehicle mode give urlPut_Blocage + "12/vehicule/345".
                            strRestAction = objGlobal.objHttpRest.urlPut_Blocage + strCompagnie_ID + (bolChauffeur_Blocage ? "/chauffeur/" : "/vehicule/") + strChauffeurVehicule_ID;

                            res = objGlobal.objHttpRest.doRequest(strRestAction, "PUT", strSerializer);

                            // Only 200 counts as success; every other code produces a toast and
                            // the screen stays open.
                            if (res.ResponseCode == 200) {
                                objGlobal.objMain.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clicking the close icon reuses its listener, so success
                                        // returns to fgmPrevious_Fragment.
                                        ivFerme_Option.performClick();
                                    }
                                });
                            }
                            else
                            {
                                objGlobal.objMain.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Maps 400, 401 and 404 (driver or vehicle variant) to
                                        // fixed messages; anything else shows the "code" string
                                        // followed by the number, for example 500.
                                        Toast.makeText(objGlobal.objMain, (res.ResponseCode == 400 ? objGlobal.objMain.getString(R.string.mauvaise_requete) :
                                                (res.ResponseCode == 401 ? objGlobal.objMain.getString(R.string.non_authorize) :
                                                        (res.ResponseCode == 404 ? (bolChauffeur_Blocage ? objGlobal.objMain.getString(R.string.compagnie_chauffeur_introuvable):
                                                                objGlobal.objMain.getString(R.string.compagnie_vehicule_introuvable)) : objGlobal.objMain.getString(R.string.code) + res.ResponseCode))),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        catch (Exception e) {
                            // Failures such as a thrown request or a null info object are only
                            // printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Fills the screen from general vehicle info. The block status shown comes from the driver's
     * flag in driver mode and from the vehicle's flag otherwise. Uses getResources(), so the
     * fragment must be attached.
     */
    public void setChauffeur_Vehicule_Bloque(clsInformation_Vehicule info_vehicule, boolean bolChauffeur, Fragment m_fgmPrevious_Fragment)
    {
        String   strNumero_Vehicule, strNom_Compagnie, strType_Vehicule, strStatus_Blocage;
        boolean bolChauffeur_Vehicule_Bloque;

        information_vehicule = info_vehicule;
        // The heading line shows the driver name in driver mode, or "Véhicule #" plus the vehicle
        // number.
        strNumero_Vehicule = (bolChauffeur ? info_vehicule.getStrNom_Chauffeur() : "V\u00e9hicule #" + info_vehicule.getStrNumero_Vehicule());
        strNom_Compagnie = info_vehicule.getStrNom_Compagnie();
        // The description is added in parentheses only when it is non-empty: "Sedan" with "blue"
        // gives "Sedan (blue)", with "" gives "Sedan".
        strType_Vehicule = info_vehicule.getStrType_Vehicule() + ((!info_vehicule.getStrDescription_Vehicule().equals("") ? " (" + info_vehicule.getStrDescription_Vehicule() + ")" : ""));
        bolChauffeur_Vehicule_Bloque = (bolChauffeur ? info_vehicule.isBolBlocage_Actuel_Chauffeur() : info_vehicule.isBolBlocage_Actuel_Vehicule());
        // This text is overwritten below by the same string from getString, along with the colour.
        strStatus_Blocage = (bolChauffeur_Vehicule_Bloque ? objGlobal.objMain.getString(R.string.bloque) : objGlobal.objMain.getString(R.string.debloque));
        bolChauffeur_Blocage = bolChauffeur;
        tvNumero_Vehicule.setText(strNumero_Vehicule);
        tvNumero_Nom_Compagnie.setText(strNom_Compagnie);
        tvType_Vehicule.setText(strType_Vehicule);
        tvStatus_Blocage_actuel.setText(strStatus_Blocage);
        if (bolChauffeur)
            tvBlocage_Titre.setText(R.string.blocage_chauffeur);
        else
            tvBlocage_Titre.setText(R.string.blocage_vehicule);

        // Copies the local into the field of the same name; the field is only written, never read
        // here.
        this.bolChauffeur_Vehicule_Bloque = bolChauffeur_Vehicule_Bloque;
        if (bolChauffeur_Vehicule_Bloque)
        {
            // Blocked shows the closed padlock and dark red #bb0000; otherwise the open padlock
            // and green #00aa00.
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ferme));
            tvStatus_Blocage_actuel.setText(getString(R.string.bloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#bb0000"));
        }
        else
        {
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ouvert));
            tvStatus_Blocage_actuel.setText(getString(R.string.debloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#00aa00"));
        }
        if (bolChauffeur_Blocage) {
            // The list is rebuilt from the string array on every call, and entry 0 becomes the
            // default label, so an empty array makes get(0) throw.
            listRaison_Blocage_Chauffeur = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_chauffeur)));
            spnOption_Blocage.setText(listRaison_Blocage_Chauffeur.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog on the list_choix_raison layout, which closes
                    // on an outside touch and receives this button together with the current list.
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Chauffeur);
                    dialogRaison_Blocage.show();
                }
            });
        }
        else {
            // Vehicle-mode counterpart, loading raison_blocage_vehicule; the driver list keeps any
            // earlier value.
            listRaison_Blocage_Vehicule = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_vehicule)));
            spnOption_Blocage.setText(listRaison_Blocage_Vehicule.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Vehicule);
                    dialogRaison_Blocage.show();
                }
            });
        }
        // Stored last, so an exception earlier in the method leaves the previous value in place.
        fgmPrevious_Fragment = m_fgmPrevious_Fragment;
    }

    /**
     * Fills the screen from a driver-block record, with the block state taken from bloque instead
     * of the record. Storing the record makes it the first ID source for save. bolChauffeur still
     * picks the title, the reason list and the URL segment.
     */
    public void setChauffeur_Bloque(clsInformation_Blocage_Chauffeur info_blocage_chauffeur, boolean bolChauffeur, Fragment m_fgmPrevious_Fragment, boolean bloque)
    {
        String   strNumero_Vehicule, strNom_Compagnie, strType_Vehicule, strStatus_Blocage;
        boolean bolChauffeur_Vehicule_Bloque;

        information_blocage_chauffeur = info_blocage_chauffeur;
        // Reads the field just assigned, which is the same object as the parameter.
        strNumero_Vehicule = information_blocage_chauffeur.getNom_chauffeur();
        strNom_Compagnie = info_blocage_chauffeur.getNom_compagnie();
        // The driver record supplies no vehicle type, so that line is left blank.
        strType_Vehicule = "";
        strStatus_Blocage = (bloque ? objGlobal.objMain.getString(R.string.bloque) : objGlobal.objMain.getString(R.string.debloque));
        bolChauffeur_Vehicule_Bloque = bloque;
        bolChauffeur_Blocage = bolChauffeur;
        tvNumero_Vehicule.setText(strNumero_Vehicule);
        tvNumero_Nom_Compagnie.setText(strNom_Compagnie);
        tvType_Vehicule.setText(strType_Vehicule);
        tvStatus_Blocage_actuel.setText(strStatus_Blocage);
        if (bolChauffeur)
            tvBlocage_Titre.setText(R.string.blocage_chauffeur);
        else
            tvBlocage_Titre.setText(R.string.blocage_vehicule);

        this.bolChauffeur_Vehicule_Bloque = bolChauffeur_Vehicule_Bloque;
        // Same padlock and colour choice as in the general-info setter, driven here by the
        // caller's flag.
        if (bolChauffeur_Vehicule_Bloque)
        {
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ferme));
            tvStatus_Blocage_actuel.setText(getString(R.string.bloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#bb0000"));
        }
        else
        {
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ouvert));
            tvStatus_Blocage_actuel.setText(getString(R.string.debloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#00aa00"));
        }
        if (bolChauffeur_Blocage) {
            // Same list loading and dialog wiring as the other setters; entry 0 again becomes the
            // default label and the code-2 reason.
            listRaison_Blocage_Chauffeur = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_chauffeur)));
            spnOption_Blocage.setText(listRaison_Blocage_Chauffeur.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Chauffeur);
                    dialogRaison_Blocage.show();
                }
            });
        }
        else {
            listRaison_Blocage_Vehicule = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_vehicule)));
            spnOption_Blocage.setText(listRaison_Blocage_Vehicule.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Vehicule);
                    dialogRaison_Blocage.show();
                }
            });
        }
        // Stored last, as in the other setters.
        fgmPrevious_Fragment = m_fgmPrevious_Fragment;
    }

    /**
     * Fills the screen from a vehicle-block record, with the block state taken from bloquer. The
     * record is the ID source for save only while information_blocage_chauffeur is null.
     */
    public void set_Vehicule_Bloque(clsInformation_Blocage_Vehicule info_blocage_vehicule, boolean bolChauffeur, Fragment m_fgmPrevious_Fragment, boolean bloquer)
    {
        String   strNumero_Vehicule, strNom_Compagnie, strType_Vehicule, strStatus_Blocage;
        boolean bolChauffeur_Vehicule_Bloque;

        information_blocage_vehicule = info_blocage_vehicule;
        // Prefixes the vehicle number with the R.string.vehiculeNum text instead of a literal.
        strNumero_Vehicule = objGlobal.objMain.getString(R.string.vehiculeNum) + info_blocage_vehicule.getNumero_vehicule();
        strNom_Compagnie = info_blocage_vehicule.getNom_compagnie();
        // Same type-and-description rule as the general-info setter, using the record's getters.
        strType_Vehicule = info_blocage_vehicule.getType_vehicule() + ((!info_blocage_vehicule.getDescription_vehicule().equals("") ? " (" + info_blocage_vehicule.getDescription_vehicule() + ")" : ""));
        strStatus_Blocage = (bloquer ? objGlobal.objMain.getString(R.string.bloque) : objGlobal.objMain.getString(R.string.debloque));
        bolChauffeur_Vehicule_Bloque = bloquer;
        bolChauffeur_Blocage = bolChauffeur;
        tvNumero_Vehicule.setText(strNumero_Vehicule);
        tvNumero_Nom_Compagnie.setText(strNom_Compagnie);
        tvType_Vehicule.setText(strType_Vehicule);
        tvStatus_Blocage_actuel.setText(strStatus_Blocage);
        if (bolChauffeur)
            tvBlocage_Titre.setText(R.string.blocage_chauffeur);
        else
            tvBlocage_Titre.setText(R.string.blocage_vehicule);

        this.bolChauffeur_Vehicule_Bloque = bolChauffeur_Vehicule_Bloque;
        // Padlock and colour follow bloquer: closed and #bb0000 when true, open and #00aa00 when
        // false.
        if (bolChauffeur_Vehicule_Bloque)
        {
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ferme));
            tvStatus_Blocage_actuel.setText(getString(R.string.bloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#bb0000"));
        }
        else
        {
            ivBloque.setImageDrawable(getResources().getDrawable(R.drawable.cadenas_ouvert));
            tvStatus_Blocage_actuel.setText(getString(R.string.debloque));
            tvStatus_Blocage_actuel.setTextColor(Color.parseColor("#00aa00"));
        }
        // Reason list, default label and dialog wiring work the same way as in the other two
        // setters.
        if (bolChauffeur_Blocage) {
            listRaison_Blocage_Chauffeur = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_chauffeur)));
            spnOption_Blocage.setText(listRaison_Blocage_Chauffeur.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Chauffeur);
                    dialogRaison_Blocage.show();
                }
            });
        }
        else {
            listRaison_Blocage_Vehicule = new ArrayList<String>(Arrays.asList(objGlobal.objMain.getResources().getStringArray(R.array.raison_blocage_vehicule)));
            spnOption_Blocage.setText(listRaison_Blocage_Vehicule.get(0));
            spnOption_Blocage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clsDialog_Raison_Blocage dialogRaison_Blocage = new clsDialog_Raison_Blocage(getContext(), spnOption_Blocage);
                    dialogRaison_Blocage.setContentView(R.layout.list_choix_raison);
                    dialogRaison_Blocage.setCanceledOnTouchOutside(true);
                    dialogRaison_Blocage.setAdapter(listRaison_Blocage_Vehicule);
                    dialogRaison_Blocage.show();
                }
            });
        }
        // Set last, so the close icon and the success path return to this fragment only once the
        // whole setter has run.
        fgmPrevious_Fragment = m_fgmPrevious_Fragment;
    }
}
