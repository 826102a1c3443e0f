/*
 * Holds one vehicle-and-driver entry that Genson builds from a JSON object through the annotated
 * constructor, keyed by lower-case names such as vehicule_id and est_accroche. Every String getter
 * turns null into "", and both getStatus_Accrochage and compareValeur read through those getters,
 * so neither has to test for null. getStatus_Accrochage turns the raw Est_Accroche code into a
 * label from the Android string resources, and compareValeur tells whether two entries carry the
 * same values in all thirteen fields.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public class clsInformation_Bassin {
    //region champs
    private int Vehicule_ID;
    private int Compagnie_ID;
    private int Chauffeur_ID;
    private String Nom_Compagnie;
    private String Numero_Vehicule;
    private String Type_Vehicule;
    private String Description_Vehicule;
    private String Nom_Chauffeur;
    private String Photo_URL;
    /**
     * Separate block flags for the vehicle and the driver; compareValeur checks each one on its
     * own.
     */
    private boolean Blocage_Actuel_Vehicule;
    private boolean Blocage_Actuel_Chauffeur;
    /**
     * Raw code kept as text; getStatus_Accrochage gives its own label only to "1", "3" and "4" and
     * one shared label to any other value.
     */
    private String Est_Accroche;
    /**
     * Kept as the text received; nothing here parses it, it is only compared character for
     * character.
     */
    private String DateHeure_Inscription;
    //endregion

    //region Constructeur
    @JsonCreator
    public  clsInformation_Bassin(@JsonProperty("vehicule_id") int m_intVehicule_ID, @JsonProperty("compagnie_id") int m_intCompagnie_ID,
                                  @JsonProperty("chauffeur_id") int m_intChauffeur_ID, @JsonProperty("nom_compagnie") String m_strNom_Compagnie,
                                  @JsonProperty("numero_vehicule") String m_strNumero_Vehicule, @JsonProperty("type_vehicule") String m_strType_Vehicule,
                                  @JsonProperty("description_vehicule") String m_strDescription_Vehicule, @JsonProperty("nom_chauffeur") String m_strNom_Chauffeur,
                                  @JsonProperty("photo_url") String m_strPhoto_URL, @JsonProperty("blocage_actuel_vehicule") boolean m_blocage_Actuel_Vehicule,
                                  @JsonProperty("blocage_actuel_chauffeur") boolean m_blocage_Actuel_Chauffeur, @JsonProperty("est_accroche") String m_strEst_Accroche,
                                  @JsonProperty("dateheure_inscription") String m_strDateHeure_Inscription )
    {
        // Values are stored as given, nulls included; the String getters hide a null as "" on the
        // way out.
        this.Vehicule_ID = m_intVehicule_ID;
        this.Compagnie_ID = m_intCompagnie_ID;
        this.Chauffeur_ID = m_intChauffeur_ID;
        this.Nom_Compagnie = m_strNom_Compagnie;
        this.Numero_Vehicule = m_strNumero_Vehicule;
        this.Type_Vehicule = m_strType_Vehicule;
        this.Description_Vehicule = m_strDescription_Vehicule;
        this.Nom_Chauffeur = m_strNom_Chauffeur;
        this.Photo_URL = m_strPhoto_URL;
        this.Blocage_Actuel_Vehicule = m_blocage_Actuel_Vehicule;
        this.Blocage_Actuel_Chauffeur = m_blocage_Actuel_Chauffeur;
        this.Est_Accroche = m_strEst_Accroche;
        this.DateHeure_Inscription = m_strDateHeure_Inscription;
    }
    //endregion

    //region getter

    public int getVehicule_ID() {
        return Vehicule_ID;
    }

    /**
     * Ints have no null case and are returned exactly as stored.
     */
    public int getCompagnie_ID() { return Compagnie_ID; }

    public int getChauffeur_ID() { return Chauffeur_ID; }

    public String getNom_Compagnie() {
        // Null reads as "", so a field sent as null and one sent as "" look the same to every
        // caller, compareValeur included.
        return Nom_Compagnie == null ? "" : Nom_Compagnie;
    }

    public String getNumero_Vehicule() {
        return Numero_Vehicule == null ? "" : Numero_Vehicule;
    }

    public String getType_Vehicule() {
        return Type_Vehicule == null ? "" : Type_Vehicule;
    }

    public String getDescription_Vehicule() {
        return Description_Vehicule == null ? "" : Description_Vehicule;
    }

    public String getNom_Chauffeur() {
        return Nom_Chauffeur == null ? "" : Nom_Chauffeur;
    }

    public String getPhoto_URL() {
        return Photo_URL == null ? "" : Photo_URL;
    }

    public boolean isBlocage_Actuel_Vehicule() {
        return Blocage_Actuel_Vehicule;
    }

    public boolean isBlocage_Actuel_Chauffeur() {
        return Blocage_Actuel_Chauffeur;
    }

    public String getEst_Accroche() {
        return Est_Accroche == null ? "" : Est_Accroche;
    }

    public String getDateHeure_Inscription() {
        return DateHeure_Inscription == null ? "" : DateHeure_Inscription;
    }

    //endregion

    //region Setter
    public void setVehicule_ID(int Vehicule_ID) {
        // Setters store what they get without checks; a null passed to a String setter still reads
        // back as "" through its getter.
        this.Vehicule_ID = Vehicule_ID;
    }


    public void setCompagnie_ID(int Compagnie_ID) { this.Compagnie_ID = Compagnie_ID; }

    public void setChauffeur_ID(int Chauffeur_ID) { this.Chauffeur_ID = Chauffeur_ID; }

    public void setNom_Compagnie(String Nom_Compagnie) {
        this.Nom_Compagnie = Nom_Compagnie;
    }

    public void setNumero_Vehicule(String Numero_Vehicule) {
        this.Numero_Vehicule = Numero_Vehicule;
    }

    public void setType_Vehicule(String Type_Vehicule) {
        this.Type_Vehicule = Type_Vehicule;
    }

    public void setDescription_Vehicule(String Description_Vehicule) {
        this.Description_Vehicule = Description_Vehicule;
    }

    public void setNom_Chauffeur(String Nom_Chauffeur) {
        this.Nom_Chauffeur = Nom_Chauffeur;
    }

    public void setPhoto_URL(String Photo_URL) {
        this.Photo_URL = Photo_URL;
    }

    public void setBlocage_Actuel_Vehicule(boolean Blocage_Actuel) {
        this.Blocage_Actuel_Vehicule = Blocage_Actuel;
    }

    public void setBlocage_Actuel_Chauffeur(boolean Blocage_Actuel_Chauffeur) {
        this.Blocage_Actuel_Chauffeur = Blocage_Actuel_Chauffeur;
    }

    public void setEst_Accroche(String Est_Accroche) {
        this.Est_Accroche = Est_Accroche;
    }

    public void setDateHeure_Inscription(String DateHeure_Inscription) { this.DateHeure_Inscription = DateHeure_Inscription; }

    //endregion

    //region Getter
    public String getStatus_Accrochage(){
        // Maps the raw Est_Accroche code to a label from objGlobal.objMain's resources: "3" gives
        // en_route, "1" accroche and "4" En_Attente_Acceptation. Any other code, including "" or
        // "2", gives pas_accroche. It reads getEst_Accroche, so a missing code gives pas_accroche;
        // objGlobal.objMain must be set.
        String strEst_Accroche ;
        // getEst_Accroche returns "" rather than null, so each equals call in this chain runs on a
        // real string.
        if(getEst_Accroche().equals("3")){
            strEst_Accroche = objGlobal.objMain.getString(R.string.en_route);
        }else if (getEst_Accroche().equals("1")){
            strEst_Accroche = objGlobal.objMain.getString(R.string.accroche);
        }else if (getEst_Accroche().equals("4")){
            strEst_Accroche = objGlobal.objMain.getString(R.string.En_Attente_Acceptation);
        } else {
            strEst_Accroche = objGlobal.objMain.getString(R.string.pas_accroche);
        }
        // A label is returned for every input, since the final else covers each code not matched
        // above.
        return strEst_Accroche;
    }
    //endregion

    //region méthode

    public boolean compareValeur(clsInformation_Bassin plst){
        // Checks field by field and returns false at the first mismatch, true only when all
        // thirteen fields match. Ints and booleans are compared with !=, Strings through their
        // getters with equals, so an entry with Photo_URL null and another with Photo_URL "" count
        // as equal.
        if(this.getVehicule_ID() != plst.getVehicule_ID()){
            return false;
        }else if(this.getCompagnie_ID() != plst.getCompagnie_ID()){
            return false;
        }else if(this.getChauffeur_ID() != plst.getChauffeur_ID()){
            return false;
        }else if(!this.getNom_Compagnie().equals(plst.getNom_Compagnie())){
            return false;
        }else if(!this.getNumero_Vehicule().equals(plst.getNumero_Vehicule())){
            return false;
        }else if(!this.getType_Vehicule().equals(plst.getType_Vehicule())){
            return false;
        }else if(!this.getDescription_Vehicule().equals(plst.getDescription_Vehicule())){
            return false;
        }else if(!this.getNom_Chauffeur().equals(plst.getNom_Chauffeur())){
            return false;
        }else if(!this.getPhoto_URL().equals(plst.getPhoto_URL())){
            return false;
        }else if(this.isBlocage_Actuel_Chauffeur() != plst.isBlocage_Actuel_Chauffeur()){
            return false;
        }else if(this.isBlocage_Actuel_Vehicule() != plst.isBlocage_Actuel_Vehicule()){
            return false;
        }else if(!this.getEst_Accroche().equals(plst.getEst_Accroche())){
            return false;
        }else if(!this.getDateHeure_Inscription().equals(plst.getDateHeure_Inscription())){
            return false;
        }else {
            return true;
        }
    }

    //endregion
}
