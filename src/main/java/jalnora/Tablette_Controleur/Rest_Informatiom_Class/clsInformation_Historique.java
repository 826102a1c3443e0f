/*
 * Pairs one vehicle with a prise_en_charge text and flag, built by Genson from the keys
 * dateheure_prise_en_charge, prise_en_charge and information_vehicule. compareValeur tells whether
 * two entries hold the same values, checking the text, then the flag, then the vehicle, and
 * stopping at the first mismatch.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

public class clsInformation_Historique {

    //region champ
    public String dateheure_prise_en_charge;
    public boolean prise_en_charge;
    /**
     * Stored as received and may be null; getInformation_vehicule does not replace it.
     */
    public  clsInformation_Vehicule information_vehicule;
    //endregion


    //region Constructeur
    @JsonCreator
    public clsInformation_Historique(@JsonProperty("dateheure_prise_en_charge") String m_strDateheure_prise_en_charge,
                                  @JsonProperty("prise_en_charge") boolean m_bolPrise_en_charge,
                                  @JsonProperty("information_vehicule") clsInformation_Vehicule m_information_vehicule)
    {
        this.dateheure_prise_en_charge = m_strDateheure_prise_en_charge;
        this.prise_en_charge = m_bolPrise_en_charge;
        this.information_vehicule = m_information_vehicule;
    }
    //endregion

    //region Getter Setter
    public String getDateheure_prise_en_charge() { return dateheure_prise_en_charge == null ? "" : dateheure_prise_en_charge; }

    public void setDateheure_prise_en_charge(String dateheure_prise_en_charge) {
        this.dateheure_prise_en_charge = dateheure_prise_en_charge;
    }

    public boolean isPrise_en_charge() {
        return prise_en_charge;
    }

    public void setPrise_en_charge(boolean prise_en_charge) {
        this.prise_en_charge = prise_en_charge;
    }

    public clsInformation_Vehicule getInformation_vehicule() { return information_vehicule; }

    public void setInformation_vehicule(clsInformation_Vehicule information_vehicule) {
        this.information_vehicule = information_vehicule;
    }
    //endregion

    //region méthode
    public boolean compareValeur(clsInformation_Historique plst){

        // The text goes through its getter, so null on one side and "" on the other count as
        // equal.
        if(!this.getDateheure_prise_en_charge().equals(plst.getDateheure_prise_en_charge()))
        {
            return false;
        }else if(this.isPrise_en_charge() != plst.isPrise_en_charge()){
            return false;
        }else if(!this.information_vehicule.isVehicule_Identique(plst.information_vehicule)){
            return false;

        }else {
            return true;
        }
    }
    //endregion
}
