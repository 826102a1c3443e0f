package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

/**Classe qui permet de contenir les informations relative à un véhicule.
 *
 */
public class clsInformation_Vehicule
{
    //Identifiant unique du véhicule.
    private int intVehicule_ID;
    /**
     * Filled only by the JSON constructor. String fields may be null, and the getters turn that
     * into empty strings.
     */
    private int intCompagnie_ID;
    private int intChauffeur_ID;
    private String strNom_Compagnie;
    private String strNumero_Vehicule;
    private String strType_Vehicule;
    private String strDescription_Vehicule;
    private String strNom_Chauffeur;
    private String strPhoto_URL;
    private String strEst_Accroche;
    /**
     * Kept as text and compared as an exact string in isVehicule_Identique, so two formats of the
     * same moment count as different.
     */
    private String strDateHeure_Inscription;
    //Indique si ce véhicule est bloqué.
    private boolean bolBlocage_Actuel_Vehicule = true;
    //Indique si ce chauffeur est bloqué.
    private boolean bolBlocage_Actuel_Chauffeur = true;


    /**Constructeur d'informations véhicule à partir des informations au format JSON.
     *
     * @param m_intVehicule_ID Identifiant unique du véhicule.
     * @param m_intCompagnie_ID Identifiant unique de la compagnie.
     * @param m_intChauffeur_ID Identifiant unique du chauffeur.
     * @param m_strNom_Compagnie Nom de la compagnie.
     * @param m_strNumero_Vehicule Numéro du véhicule.
     * @param m_strType_Vehicule Type de véhicule.
     * @param m_strDescription_Vehicule Description du véhicule.
     * @param m_strNom_Chauffeur Nom du chauffeur.
     * @param m_strPhoto_URL Chemin qui permet d'accéder à la photo du chauffeur.
     * @param m_bolBlocage_Actuel_Vehicule Indique si ce véhicule est bloqué.
     * @param m_bolBlocage_Actuel_Chaffeur Indique si ce chauffeur est bloqué.
     * @param m_strEstAccroche État d'accrochage du véhicule. (2=accroché, 3=en route, 4=en attente d'acceptation, autre=pas accroché)
     * @param m_strDateHeure_Inscription À quel moment le véhicule est-il inscrit à la borne.
     */
    @JsonCreator
    public clsInformation_Vehicule(
            @JsonProperty("vehicule_id")int m_intVehicule_ID,
            @JsonProperty("compagnie_id") int m_intCompagnie_ID,
            @JsonProperty("chauffeur_id") int m_intChauffeur_ID,
            @JsonProperty("nom_compagnie")String m_strNom_Compagnie,
            @JsonProperty("numero_vehicule")String m_strNumero_Vehicule,
            @JsonProperty("type_vehicule")String m_strType_Vehicule,
            @JsonProperty("description_vehicule") String m_strDescription_Vehicule,
            @JsonProperty("nom_chauffeur") String m_strNom_Chauffeur,
            @JsonProperty("photo_url") String m_strPhoto_URL,
            @JsonProperty("blocage_actuel_vehicule") boolean m_bolBlocage_Actuel_Vehicule,
            @JsonProperty("blocage_actuel_chauffeur") boolean m_bolBlocage_Actuel_Chaffeur,
            @JsonProperty("est_accroche") String m_strEstAccroche,
            @JsonProperty("dateheure_inscription") String m_strDateHeure_Inscription)
    {
        this.intVehicule_ID = m_intVehicule_ID;
        this.intCompagnie_ID = m_intCompagnie_ID;
        this.intChauffeur_ID = m_intChauffeur_ID;
        this.strNom_Compagnie = m_strNom_Compagnie;
        this.strNumero_Vehicule = m_strNumero_Vehicule;
        this.strType_Vehicule = m_strType_Vehicule;
        this.strDescription_Vehicule = m_strDescription_Vehicule;
        this.strNom_Chauffeur = m_strNom_Chauffeur;
        this.strPhoto_URL = m_strPhoto_URL;
        // Both blocking flags come straight from JSON and take part in the identity check below.
        this.bolBlocage_Actuel_Vehicule = m_bolBlocage_Actuel_Vehicule;
        this.bolBlocage_Actuel_Chauffeur = m_bolBlocage_Actuel_Chaffeur;
        this.strEst_Accroche = m_strEstAccroche;
        this.strDateHeure_Inscription = m_strDateHeure_Inscription;
    }


    public int getIntVehicule_ID() {
        return intVehicule_ID;
    }

    public int getIntCompagnie_ID() {
        return intCompagnie_ID;
    }

    public int getIntChauffeur_ID() {
        return intChauffeur_ID;
    }

    public String getStrNom_Compagnie() {
        return strNom_Compagnie == null ? "" : strNom_Compagnie;
    }

    public String getStrNumero_Vehicule() {
        return strNumero_Vehicule == null ? "" : strNumero_Vehicule;
    }

    public String getStrType_Vehicule() {
        return strType_Vehicule == null ? "" : strType_Vehicule;
    }

    public String getStrDescription_Vehicule() {
        return strDescription_Vehicule == null ? "" : strDescription_Vehicule;
    }

    public String getStrNom_Chauffeur() {
        return strNom_Chauffeur == null ? "" : strNom_Chauffeur;
    }

    public String getStrPhoto_URL() {
        return strPhoto_URL == null ? "" : strPhoto_URL;
    }

    public boolean isBolBlocage_Actuel_Vehicule() {
        return bolBlocage_Actuel_Vehicule;
    }

    public boolean isBolBlocage_Actuel_Chauffeur() {
        return bolBlocage_Actuel_Chauffeur;
    }

    /**
     * Turns the raw status code into a localized label: 3 gives en_route, 2 accroche, 4
     * En_Attente_Acceptation, any other non-null code pas_accroche, and null an empty string.
     * Needs objGlobal.objMain to resolve the resources.
     */
    public String getStrEst_Accroche() {
        return strEst_Accroche == null ? "" : strEst_Accroche.equals("3") ? objGlobal.objMain.getString(R.string.en_route) : strEst_Accroche.equals("2") ?  objGlobal.objMain.getString(R.string.accroche) : strEst_Accroche.equals("4") ?  objGlobal.objMain.getString(R.string.En_Attente_Acceptation) :objGlobal.objMain.getString(R.string.pas_accroche);
    }

    public String getStrDateHeure_Inscription() {
        return strDateHeure_Inscription == null ? "" : strDateHeure_Inscription;
    }

    /** Fonction qui permet de vérifier si le véhicule passé en paramètre est identique à ce véhicule.
     *
     * @param infoVehicule Informations du véhicule à comparer.
     * @return true si infoVehicule est identique à ce véhicule, false, si ce sont deux véhicules différents.
     */
    public boolean isVehicule_Identique(clsInformation_Vehicule infoVehicule)
    {
        // A null argument is never identical.
        if(infoVehicule == null)
        {
            return false;
        }

        // Every field must match, and the first difference returns false. This is not equals(), so
        // hash-based collections do not use it.
        if(this.getIntVehicule_ID() != infoVehicule.getIntVehicule_ID())
        {
            return false;
        }
        if(this.getIntCompagnie_ID() != infoVehicule.getIntCompagnie_ID())
        {
            return false;
        }
        if(this.getIntChauffeur_ID() != infoVehicule.getIntChauffeur_ID())
        {
            return false;
        }
        // The string getters map null to an empty string, so a null field and an empty one compare
        // as equal.
        if(this.getStrNom_Compagnie().equals(infoVehicule.getStrNom_Compagnie()) == false)
        {
            return false;
        }
        if(this.getStrNumero_Vehicule().equals(infoVehicule.getStrNumero_Vehicule()) == false)
        {
            return false;
        }
        if(this.getStrType_Vehicule().equals(infoVehicule.getStrType_Vehicule()) == false)
        {
            return false;
        }
        if(this.getStrDescription_Vehicule().equals(infoVehicule.getStrDescription_Vehicule()) == false)
        {
            return false;
        }
        if(this.getStrNom_Chauffeur().equals(infoVehicule.getStrNom_Chauffeur()) == false)
        {
            return false;
        }
        if(this.getStrPhoto_URL().equals(infoVehicule.getStrPhoto_URL()) == false)
        {
            return false;
        }
        if(this.isBolBlocage_Actuel_Vehicule() != infoVehicule.isBolBlocage_Actuel_Vehicule())
        {
            return false;
        }
        if(this.isBolBlocage_Actuel_Chauffeur() != infoVehicule.isBolBlocage_Actuel_Chauffeur())
        {
            return false;
        }
        if(this.getStrDateHeure_Inscription().equals(infoVehicule.getStrDateHeure_Inscription()) == false)
        {
            return false;
        }
        // Compares the resolved labels, not the raw codes. For example, codes 1 and 7 both become
        // the pas_accroche text and count as identical. Also needs objGlobal.objMain.
        if(this.getStrEst_Accroche().equals(infoVehicule.getStrEst_Accroche()) == false)
        {
            return false;
        }
        return true;
    }

}
