package jalnora.Tablette_Controleur.Rest_Informatiom_Class;

import com.owlike.genson.annotation.JsonCreator;
import com.owlike.genson.annotation.JsonProperty;

/**Classe qui contient le résultat du login d'un chauffeur.
 */
public class clsResultat_Login
{
    /**Résultat du login.
     */
    public int resultat_login;

    /**Version courante de l'application.
     *
     */
    public String version_actuel;

    /**Constructeur de l'objet résultat du login à partir de son contenu en JSON.
     *
     * @param resultat_login Résultat du login.
     * @param version_actuel Version courante de l'application.
     */
    @JsonCreator
    public clsResultat_Login(
            @JsonProperty("resultat_login")int resultat_login,
            @JsonProperty("version_actuel")String version_actuel)
    {
        // Genson calls this constructor with the resultat_login and version_actuel JSON keys. The
        // fields are public and are also exposed through getters and setters.
        this.resultat_login = resultat_login;
        this.version_actuel = version_actuel;
    }

    public int getResultat_login() {
        return resultat_login;
    }

    public void setResultat_login(int resultat_login) {
        this.resultat_login = resultat_login;
    }

    /**
     * May return null, unlike the other response classes, which turn null strings into empty ones.
     */
    public String getVersion_actuel() {
        return version_actuel;
    }

    public void setVersion_actuel(String version_actuel) {
        this.version_actuel = version_actuel;
    }
}
