/*
 * Holds one bassin as Genson decodes it: two identifying strings, a name and an ordered list of
 * vehicles. The constructor swaps a missing vehicle list for an empty one, so getInfo_Vehicule and
 * the list comparison can call size() on it. compare_Bassin_Identique decides whether two bassins
 * carry the same data, using compare_vehicule_list_vehicule for the vehicles.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class clsInformation_Bassin_Embarquement {
    private String Bassin_ID;
    private String Numero_Bassin;
    private List<clsInformation_Vehicule> Info_Vehicule;
    private String Nom_bassin;


    @JsonCreator
    public clsInformation_Bassin_Embarquement(@JsonProperty("bassin_id") String m_strBassin_ID, @JsonProperty("numero_bassin") String m_strNumero_Bassin, @JsonProperty("nom_bassin") String m_strNom_bassin, @JsonProperty("liste_vehicule") List<clsInformation_Vehicule> m_listVehicule) {
        Bassin_ID = m_strBassin_ID;
        Numero_Bassin = m_strNumero_Bassin;
        // A bassin sent without liste_vehicule holds no vehicle.
        Info_Vehicule = m_listVehicule == null ? new ArrayList<clsInformation_Vehicule>() : m_listVehicule;
        Nom_bassin = m_strNom_bassin;
    }

    //region getter
    public String getBassin_ID() { return Bassin_ID == null ? "" : Bassin_ID; }

    public String getNumero_Bassin() { return Numero_Bassin == null ? "" : Numero_Bassin; }

    /**
     * An empty list when the JSON had no liste_vehicule.
     */
    public List<clsInformation_Vehicule> getInfo_Vehicule() { return Info_Vehicule; }

    public String getNom_bassin() { return Nom_bassin == null ? "" : Nom_bassin; }
    //endregion

    //region setter
    public void setBassin_ID(String Bassin_ID) {
        this.Bassin_ID = Bassin_ID;
    }

    public void setNumero_Bassin(String Numero_Bassin) {
        this.Numero_Bassin = Numero_Bassin;
    }

    public void setInfo_Vehicule(List<clsInformation_Vehicule> Info_Vehicule) {
        this.Info_Vehicule = Info_Vehicule;
    }

    public void setNom_bassin(String nom_bassin) {
        Nom_bassin = nom_bassin;
    }
    //endregion

    public boolean compare_Bassin_Identique(clsInformation_Bassin_Embarquement p_clsinfoBassin)
    {
        if (p_clsinfoBassin == null){
            return false;
        }else if (!this.Bassin_ID.equals(p_clsinfoBassin.Bassin_ID)) {
            return false;
        } else if (!this.Numero_Bassin.equals(p_clsinfoBassin.Numero_Bassin)){
            return false;
        }else if(compare_vehicule_list_vehicule(p_clsinfoBassin.Info_Vehicule)){
            return false;
        }else if (!this.Nom_bassin.equals(p_clsinfoBassin.Nom_bassin)) {
            return false;
        }
        return true;

    }
    /**
     * True when the lists differ: in size, or in any vehicle at the same place.
     */
    private boolean compare_vehicule_list_vehicule(List<clsInformation_Vehicule> pListe_Vehicule){
        // The size test comes first so the loop below can index both lists with the same i; 3
        // vehicles against 2 returns true at once.
        if (pListe_Vehicule.size() != this.Info_Vehicule.size())
            return true;
        for (int i=0; i < this.Info_Vehicule.size(); i++)
        {
            // Vehicles are matched by position, so the same vehicles in another order count as a
            // difference.
            if(!this.Info_Vehicule.get(i).isVehicule_Identique(pListe_Vehicule.get(i))){
                return true;
            }

        }
        return false;
    }
}
