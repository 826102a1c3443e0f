package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

/**
 * Holds the given clsparam_gestion_blocage_v1 by reference, with no copy and no null check.
 */
public class Gestion_Blocage_Chauffeur_V1 {

    //region Données partagés
    public clsparam_gestion_blocage_v1 data;
    //endregion


    //region Constructeur

    public Gestion_Blocage_Chauffeur_V1(clsparam_gestion_blocage_v1 pgbData){
        this.data = pgbData;
    }
    //endregion

}
