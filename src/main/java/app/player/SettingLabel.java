/*
 * Produces the text shown under a settings row: invoke switches on kind and reads the matching
 * preference or the current playlist each time it runs, so the label always follows the stored
 * value. Kinds 0 to 10 each have their own case, and every other kind falls to the adult-content
 * label.
 */
package app.player;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

/**
 * The current value of a settings row, picked by kind. Prefs must be initialised.
 */
public final class SettingLabel implements Function0 {
    public final int kind;

    public SettingLabel(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The PIN itself is never shown.
                return Prefs.p.contains("pin") ? "Code personnalisé" : "Code par défaut";
            case 1:
                int hidden = Prefs.loadSet("hidden").size();
                return hidden == 0 ? "Aucune" : hidden + " masquée(s)";
            case 2:
                // History and lists both belong to the current playlist.
                Playlist playlist = AppState.current;
                return playlist != null ? "Playlist : " + playlist.name : "Aucune playlist";
            case 3:
                return "Version installée : 3.4.0";
            case 4:
                return Prefs.isExternalPlayer() ? "Lecteur externe" : "Intégré";
            case 5:
                // The saved buffer is looked up among the three presets: 2500 gives index 1, so
                // "Normale · 2500 ms", while 4000 matches none and shows only "4000 ms".
                int index = Arrays.asList(1500, 2500, 6000).indexOf(Prefs.getBufferMs());
                return (index >= 0 ? new String[]{"Faible", "Normale", "Élevée"}[index] + " · " : "") + Prefs.getBufferMs() + " ms";
            case 6:
                int resize = Prefs.getResize();
                // A resize index outside 0 to 2 shows the first format's name instead of failing.
                return resize >= 0 && resize < 3 ? new String[]{"Ajusté", "Étiré (plein écran)", "Zoom"}[resize] : "Ajusté";
            case 7:
                return Prefs.isAutoNext() ? "Activé" : "Désactivé";
            case 8:
                int format = Arrays.asList("auto", "m3u8", "ts").indexOf(Prefs.getLiveFormat());
                // A live format outside the three known ones is shown as stored.
                return format >= 0 ? new String[]{"Automatique", "HLS (m3u8)", "MPEG-TS (ts)"}[format] : Prefs.getLiveFormat();
            case 9:
                return Prefs.isClock24() ? "24 heures" : "12 heures (AM/PM)";
            case 10:
                // %+d always prints a sign: an offset of 2 reads "+2 h", -1 reads "-1 h" and 0
                // reads "+0 h".
                return String.format("%+d h", Prefs.getEpgOffset());
            default:
                return Prefs.isShowAdult() ? "Affiché" : "Masqué";
        }
    }
}
