/*
 * Pairs a vehicle type with two counts, decoded by Genson from type_vehicule, nombre_voulu and
 * nombre_defaut through the annotated constructor, and exposes them through plain getters and
 * setters.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

public class clsInformation_Nombre_Vehicule_Voulu {
    private String Type_Vehicule;
    /**
     * Both counts are stored and returned unchanged; no range is checked, so a negative count
     * passes through.
     */
    private int Nombre_Voulu;
    private int Nombre_Defaut;


    @JsonCreator
    public clsInformation_Nombre_Vehicule_Voulu(@JsonProperty("type_vehicule") String m_strType_Vehicule, @JsonProperty("nombre_voulu") int m_intNombre_Voulu, @JsonProperty("nombre_defaut") int m_intNombre_Defaut) {
        Type_Vehicule = m_strType_Vehicule;
        Nombre_Voulu = m_intNombre_Voulu;
        Nombre_Defaut = m_intNombre_Defaut;
    }

    //region getter
    public String getType_Vehicule() { return Type_Vehicule == null ? "" : Type_Vehicule; }

    public int getNombre_Voulu() { return Nombre_Voulu; }

    public int getNombre_Defaut() { return Nombre_Defaut; }
    //endregion

    //region setter
    public void setType_Vehicule(String type_Vehicule) {
        Type_Vehicule = type_Vehicule;
    }

    public void setNombre_Voulu(int nombre_Voulu) {
        Nombre_Voulu = nombre_Voulu;
    }

    public void setNombre_Defaut(int nombre_Defaut) {
        Nombre_Defaut = nombre_Defaut;
    }
    //endregion
}
