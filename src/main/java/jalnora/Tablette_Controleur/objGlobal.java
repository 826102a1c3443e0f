/*
 * Process-wide static state that screens, background threads and helpers read and write: the main
 * activity, the REST client and Genson mapper, the fragments, listVehicule_Bassin, the
 * driver-photo cache and timing values. Fields stay null, false or zero until other code sets
 * them, so any code that reads fltHeight_View, objMain or objHttpRest depends on them having been
 * set first.
 */
package jalnora.Tablette_Controleur;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.owlike.genson.Genson;

import jalnora.Tablette_Controleur.ListView_Adapteur.clsVehicule_Bassin;
import jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Generale;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class objGlobal {


    public static String strIdentifiant;
    public static SharedPreferences SettingsControleur;
    /**
     * The download tasks in clsUtils use it for resources and to post their results to the UI
     * thread.
     */
    public static MainActivity objMain;
    public static Genson objGenson;
    public static boolean bolIdentifier = false;
    public static clsHttpRest objHttpRest;
    public static MainActivity.Commande_Thread_Info_Generale commande_thread_infoGenerale;
    public static MainActivity.Commande_Thread_Inactivity commande_thread_inactivity;
    public static MainActivity.Commande_Thread_Efface_Vielle_Photo commande_thread_Efface_Photo;
    public static boolean bolThread_Interpreteur = false;
    public static boolean bolThread_Efface_Photo = false;
    public static LinearLayout llBassin;
    public static clsInformation_Generale clsInfo_Generale;
    public static float statusBarTextSize = 0;
    public static boolean bolMemorise_Identifiant = false;
    public static boolean bolNo_Info_View = false;
    public static int nbVéhicule_Dans_Bassin = 0;
    /**
     * clsUtils sizes downloaded photos and the empty-list view from this value; at its default of
     * 0 they come out 0 px high.
     */
    public static float fltHeight_View = 0f;
    public static float fltFont_Size = 0f;
    public static DisplayMetrics dmScreen_Display_metrics;
    public static FrameLayout fragmentMain;
    public static Fragment fgmPrincipal;
    public static Fragment fgmBlocage_Gestion;
    public static Fragment fgmBlocage_Chauffeur_Vehicule;
    public static Fragment fgmAppel_Tous;
    public static Fragment fgmListe_Intrus;
    public static Fragment fgmOption;
    public static Fragment fgmHistorique;
    public static Fragment fgmChauffeur_Attente;
    public static PopupWindow viewBloquer_Ecran;
    public static LinearLayout viewEspace_Switch_Vehicule;


    public static List<clsVehicule_Bassin> listVehicule_Bassin=new ArrayList<clsVehicule_Bassin>();
    public static String[] strList_Type_Vehicule = {"Berline","Van"};
    public static int[] strAuthentification_Response = {1,2,3};
    //Utilisation d"un LinkedHashmap pour mémoriser l'ordre d'insertion
    public static LinkedHashMap<String, Bitmap> mapPhoto =new LinkedHashMap<String,Bitmap>();
    /**
     * Holds the last-use time of each cached photo URL; the download tasks re-insert a key on
     * every hit, so iteration runs from least to most recently used.
     */
    public static LinkedHashMap<String, Date> mapPhoto_Ordre =new LinkedHashMap<String,Date>();
    public static int intTemp_Attente_Thread = 5000;//En milliseconde
    public static int intTemp_Heure_Efface_Photo =2;
    public static int intMilliSeconde_Delai_efface =5*60*1000;//En milliseconde -> 5 min
    public static int intMilliSeconde_Delai_Lock = 500;
    public static long intTemps_Derniere_Action_Millis = 10000000000000000L;
    public static int intTemps_Lock_Screen = 30000;//En milliseconde



}
