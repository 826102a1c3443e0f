/*
 * Wraps one boolean, Retourne_Vehicule_Dans_Bassin, which only the constructor sets; the class has
 * no getter or setter.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

public class clsParam_Assigne_Type_Vehicule_Sur_Bassin
{
    private boolean Retourne_Vehicule_Dans_Bassin;

    public clsParam_Assigne_Type_Vehicule_Sur_Bassin(boolean Retourne_Vehicule_Dans_Bassin)
    {
        this.Retourne_Vehicule_Dans_Bassin = Retourne_Vehicule_Dans_Bassin;
    }
}
