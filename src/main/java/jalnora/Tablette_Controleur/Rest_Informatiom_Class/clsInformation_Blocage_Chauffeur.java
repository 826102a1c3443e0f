/*
 * Carries five strings about a company and a driver, built by Genson through the annotated
 * constructor. The fields are public and also exposed by getters that return "" in place of null;
 * code that reads a field directly gets the null instead.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

public class clsInformation_Blocage_Chauffeur {

    //region Classe
    public String compagnie_id;
    public String chauffeur_id;
    public String nom_compagnie;
    public String nom_chauffeur;
    public String photo_url;




    @JsonCreator
    public clsInformation_Blocage_Chauffeur(@JsonProperty("compagnie_id") String m_strCompagnie_id,
                                            @JsonProperty("chauffeur_id") String m_strChauffeur_id,
                                            @JsonProperty("nom_compagnie") String m_strNom_compagnie,
                                            @JsonProperty("numero_vehicule") String m_strNom_chauffeur,
                                            @JsonProperty("type_vehicule") String m_strPhoto_url)
    {
        // Each argument is stored as given, null included; no value is trimmed or checked.
        this.compagnie_id = m_strCompagnie_id;
        this.chauffeur_id = m_strChauffeur_id;
        this.nom_compagnie = m_strNom_compagnie;
        this.nom_chauffeur = m_strNom_chauffeur;
        this.photo_url = m_strPhoto_url;


    }

    //region getter Setter
    public String getCompagnie_id() {
        // Null becomes "" only in the returned value; the field itself keeps the null.
        return compagnie_id == null ? "" : compagnie_id;
    }

    public void setCompagnie_id(String compagnie_id) {
        this.compagnie_id = compagnie_id;
    }

    public String getChauffeur_id() {
        return chauffeur_id == null ? "" : chauffeur_id;
    }

    /**
     * The setters store their argument unchanged, so a null set here is still read back as "" by
     * the matching getter.
     */
    public void setChauffeur_id(String chauffeur_id) { this.chauffeur_id = chauffeur_id; }

    public String getNom_compagnie() {
        return nom_compagnie == null ? "" : nom_compagnie;
    }

    public void setNom_compagnie(String nom_compagnie) {
        this.nom_compagnie = nom_compagnie;
    }

    public String getNom_chauffeur() {
        return nom_chauffeur == null ? "" : nom_chauffeur;
    }

    public void setNom_chauffeur(String nom_chauffeur) {
        this.nom_chauffeur = nom_chauffeur;
    }

    public String getPhoto_url() {
        return photo_url == null ? "" : photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

}
