package app.player;

import android.net.Uri;

/**
 * The Xtream credentials of a playlist: the server (scheme, host and port), the user name and the
 * password, as Catalog.parseCredentials reads them.
 */
public final class ServerConfig {
    public final String baseUrl;
    public final String username;
    public final String password;

    public ServerConfig(String baseUrl, String username, String password) {
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
    }

    /** The player_api.php address of an action; extra is appended as written ("&stream_id=12"). */
    public final String buildUrl(String action, String extra) {
        return this.baseUrl + "/player_api.php?username=" + Uri.encode(this.username) + "&password="
                + Uri.encode(this.password) + "&action=" + action + extra;
    }
}
