/*
 * Holds one vehicle type and two counts, an actual count and an en-direction count. Genson builds
 * it from JSON through the annotated constructor, and its getters and setters then read or change
 * each field. The type getter never returns null.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

public class clsInformation_Sommaire_Bassin
{
    private String Type_Vehicule;
    private int Nombre_Actuel;
    private int Nombre_EnDirection;

    /**
     * Genson matches the lowercase keys named in the JsonProperty annotations, not the field
     * names, so changing these strings breaks parsing.
     */
    @JsonCreator
    public clsInformation_Sommaire_Bassin(@JsonProperty("type_vehicule")String m_strType_Vehicule,
                                          @JsonProperty("nombre_actuel")int m_intNombre_Actuel,
                                          @JsonProperty("nombre_endirection")int m_intNombre_EnDirection)
    {
        this.Type_Vehicule = m_strType_Vehicule;
        this.Nombre_Actuel = m_intNombre_Actuel;
        this.Nombre_EnDirection = m_intNombre_EnDirection;
    }

    public String getType_Vehicule()
    {
        // A null type is returned as "", so callers can call equals on it or show it without a
        // null check.
        return this.Type_Vehicule == null ? "": this.Type_Vehicule;
    }

    public int getNombre_Actuel()
    {
        return this.Nombre_Actuel;
    }

    public int getNombre_EnDirection() {return this.Nombre_EnDirection;}

    public void setType_Vehicule(String type_Vehicule) {
        Type_Vehicule = type_Vehicule;
    }

    public void setNombre_Actuel(int nombre_Actuel) {
        Nombre_Actuel = nombre_Actuel;
    }

    public void setNombre_EnDirection(int nombre_EnDirection) {Nombre_EnDirection = nombre_EnDirection;}

}
