/*
 * Wraps one message string, which only the constructor sets; no getter reads it.
 */
package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

public class clsParam_Envoi_Message_General_V1
{
    private String Message;

    public clsParam_Envoi_Message_General_V1(String strMessage)
    {
        this.Message = strMessage;
    }
}
