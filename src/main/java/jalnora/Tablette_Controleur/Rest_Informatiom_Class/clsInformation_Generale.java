/*
 * Bundles one bassin with two lists, all decoded by Genson from a JSON object through the
 * annotated constructor. getNombre_Vehicule is the only method that looks inside the data: it
 * counts the bassin's vehicles and falls back to 0 when no bassin was sent. The lists are stored
 * and returned exactly as received and are not defaulted, unlike the vehicle list inside the
 * bassin.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

import java.util.List;

public class clsInformation_Generale {
    /**
     * Field and type share one name; the getter and setter spell the type out with its package.
     */
    private clsInformation_Bassin_Embarquement clsInformation_Bassin_Embarquement;
    private List<clsInformation_Sommaire_Bassin> clsInformation_Sommaire_Bassin;
    private List<clsInformation_Nombre_Vehicule_Voulu> clsInformation_Nombre_Vehicule_Voulu;


    @JsonCreator
    public clsInformation_Generale(@JsonProperty("information_bassin_embarquement") jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin_Embarquement m_clsInformation_bassinEmbarquement, @JsonProperty("information_sommaire_bassin") List<clsInformation_Sommaire_Bassin> m_clsInformation_Sommaire_Bassin, @JsonProperty("information_nombre_vehicule_voulu") List<clsInformation_Nombre_Vehicule_Voulu> m_clsInformation_Nombre_Vehicule_Voulu) {
        clsInformation_Bassin_Embarquement = m_clsInformation_bassinEmbarquement;
        // Stored without a null check, so the list getters can return null, and callers must test
        // for it before use.
        clsInformation_Sommaire_Bassin = m_clsInformation_Sommaire_Bassin;
        clsInformation_Nombre_Vehicule_Voulu = m_clsInformation_Nombre_Vehicule_Voulu;

    }

    /**
     * Returns 0 when no bassin was sent, or a bassin without vehicles.
     */
    public int getNombre_Vehicule(){
        if (clsInformation_Bassin_Embarquement == null){
            return 0;
        } else {
            // The bassin's constructor swaps a missing liste_vehicule for an empty list, so a
            // bassin sent with no vehicles yields size 0 here.
            return clsInformation_Bassin_Embarquement.getInfo_Vehicule().size();
        }
    }

    //region getter
    public jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin_Embarquement getClsInformation_Bassin_Embarquement() { return clsInformation_Bassin_Embarquement; }

    public List<clsInformation_Sommaire_Bassin> getClsInformation_Sommaire_Bassin() { return clsInformation_Sommaire_Bassin; }

    public List<clsInformation_Nombre_Vehicule_Voulu> getClsInformation_Nombre_Vehicule_Voulu() { return clsInformation_Nombre_Vehicule_Voulu; }
    //endregion

    //region setter
    public void setClsInformation_Bassin_Embarquement(jalnora.Tablette_Controleur.Rest_Informatiom_Class.clsInformation_Bassin_Embarquement clsInformation_Bassin_Embarquement) {
        this.clsInformation_Bassin_Embarquement = clsInformation_Bassin_Embarquement;
    }

    public void setClsInformation_Sommaire_Bassin(List<clsInformation_Sommaire_Bassin> clsInformation_Sommaire_Bassin) {
        this.clsInformation_Sommaire_Bassin = clsInformation_Sommaire_Bassin;
    }

    public void setClsInformation_Nombre_Vehicule_Voulu(List<clsInformation_Nombre_Vehicule_Voulu> clsInformation_Nombre_Vehicule_Voulu) {
        this.clsInformation_Nombre_Vehicule_Voulu = clsInformation_Nombre_Vehicule_Voulu;
    }
    //endregion
}
