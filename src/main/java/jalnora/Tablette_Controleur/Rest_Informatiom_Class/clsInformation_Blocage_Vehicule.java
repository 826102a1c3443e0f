/*
 * Carries six strings about a vehicle and its company, filled by Genson through the annotated
 * constructor. Every field is public and has a getter that returns "" for null and a setter that
 * stores its argument unchanged. The ids are kept as text rather than the int used by
 * clsInformation_Bassin, so they are never parsed or range-checked.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

public class clsInformation_Blocage_Vehicule {

    //region Attribut
    public String vehicule_id;
    /**
     * As a String, this id keeps whatever form it was given; "007" stays "007" and is not read as
     * the number 7.
     */
    public String compagnie_id;
    public String nom_compagnie;
    public String numero_vehicule;
    public String type_vehicule;
    public String description_vehicule;
    //endregion

    //region Constructeur
    @JsonCreator
    public clsInformation_Blocage_Vehicule(@JsonProperty("vehicule_id") String m_strVehicule_id,
                                           @JsonProperty("compagnie_id") String m_strCompagnie_id,
                                           @JsonProperty("nom_compagnie") String m_strNom_compagnie,
                                           @JsonProperty("numero_vehicule") String m_strNumero_vehicule,
                                           @JsonProperty("type_vehicule") String m_strType_vehicule,
                                           @JsonProperty("description_vehicule") String m_strdescription_vehicule)
    {
        // Values are stored as given, null included; only the getters hide a null.
        this.vehicule_id = m_strVehicule_id;
        this.compagnie_id = m_strCompagnie_id;
        this.nom_compagnie = m_strNom_compagnie;
        this.numero_vehicule = m_strNumero_vehicule;
        this.type_vehicule = m_strType_vehicule;
        this.description_vehicule = m_strdescription_vehicule;
    }
    //endregion

    //region getter/setter
    public String getVehicule_id() { return vehicule_id == null ? "" : vehicule_id; }

    public void setVehicule_id(String vehicule_id) {
        this.vehicule_id = vehicule_id;
    }

    public String getCompagnie_id() { return compagnie_id == null ? "" : compagnie_id; }

    public void setCompagnie_id(String compagnie_id) { this.compagnie_id = compagnie_id;
    }

    public String getNom_compagnie() {
        return nom_compagnie == null ? "" : nom_compagnie;
    }

    public void setNom_compagnie(String nom_compagnie) {
        this.nom_compagnie = nom_compagnie;
    }

    public String getNumero_vehicule() {
        return numero_vehicule == null ? "" : numero_vehicule;
    }

    public void setNumero_vehicule(String numero_vehicule) {
        this.numero_vehicule = numero_vehicule;
    }

    public String getType_vehicule() {
        return type_vehicule == null ? "" : type_vehicule;
    }

    public void setType_vehicule(String type_vehicule) {
        this.type_vehicule = type_vehicule;
    }

    /**
     * Same null-to-"" rule as the other getters, so no getter in this class returns null.
     */
    public String getDescription_vehicule() { return description_vehicule == null ? "" : description_vehicule; }

    public void setDescription_vehicule(String description_vehicule) {
        this.description_vehicule = description_vehicule;
    }
    //endregion
}
