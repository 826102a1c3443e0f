/*
 * Pairs a vehicle block type code with a reason string. Both fields are public and the constructor
 * stores them unchanged.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

public class clsparam_gestion_blocage_v1
{
    /**Le type de blocage du véhicule.
     */
    public int type_blocage;
    public String raison;

    public clsparam_gestion_blocage_v1(int type_blocage, String raison)
    {
        this.raison = raison;
        this.type_blocage = type_blocage;
    }
}
