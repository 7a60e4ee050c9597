/*
 * Shows a fixed list of settings rows in one RecyclerView. Each SettingsRow pairs a French title
 * with a label source, a SettingLabel or, for the device row, an ActionThunk built from
 * Device.identity, and an action bound to this activity. refreshSettings rebinds every row so the
 * labels are redrawn.
 */
package com.symelix.player;

import app.player.ScrollTask;

import app.player.ActionThunk;
import app.player.Prefs;
import app.player.ClickAction;
import app.player.Identity;
import app.player.ItemAdapter;
import app.player.ItemLabelMapper;
import app.player.ResultCallback;
import app.player.SettingLabel;
import app.player.SettingsAction;
import app.player.SettingsRow;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.Device;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so refreshSettings must not run before it.
     */
    public ItemAdapter settingsAdapter;

    public final void refreshSettings() {
        this.settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Prefs.init(this);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.screenTitle)).setText("R\u00e9glages");
        this.settingsAdapter = new ItemAdapter(new ItemLabelMapper(7), new ItemLabelMapper(8), new ResultCallback());
        RecyclerView lvResults = (RecyclerView) findViewById(R.id.list);
        lvResults.setLayoutManager(new LinearLayoutManager(this));
        lvResults.setAdapter(this.settingsAdapter);
        // Device identity is read once and shared by the last row's label and click action.
        Identity info = Device.identity(this);
        // The row order in this list is the on-screen order; the numbers passed to SettingLabel
        // and SettingsAction do not follow position, and two rows share SettingLabel(2).
        this.settingsAdapter.items = CollectionsKt.listOf(new SettingsRow[]{new SettingsRow("Format des cha\u00eenes en direct", new SettingLabel(8), new SettingsAction(this, 3)),
                new SettingsRow("Lecteur vid\u00e9o", new SettingLabel(4), new SettingsAction(this, 7)),
                new SettingsRow("M\u00e9moire tampon", new SettingLabel(5), new SettingsAction(this, 8)),
                new SettingsRow("Format d'image par d\u00e9faut", new SettingLabel(6), new SettingsAction(this, 9)),
                new SettingsRow("\u00c9pisode suivant automatique", new SettingLabel(7), new SettingsAction(this, 10)),
                new SettingsRow("Format de l'heure", new SettingLabel(9), new SettingsAction(this, 14)),
                new SettingsRow("D\u00e9calage du guide TV", new SettingLabel(10), new SettingsAction(this, 15)),
                new SettingsRow("Contr\u00f4le parental : contenu adulte", new SettingLabel(11), new SettingsAction(this, 0)),
                new SettingsRow("Changer le code PIN", new SettingLabel(0), new SettingsAction(this, 1)),
                new SettingsRow("Cat\u00e9gories masqu\u00e9es", new SettingLabel(1), new SettingsAction(this, 2)),
                new SettingsRow("Effacer l'historique", new SettingLabel(2), new SettingsAction(this, 4)),
                new SettingsRow("Recharger les listes", new SettingLabel(2), new SettingsAction(this, 5)),
                new SettingsRow("Rechercher une mise \u00e0 jour", new SettingLabel(3), new SettingsAction(this, 6)),
                new SettingsRow("Mon appareil", new ActionThunk(2, info), new ClickAction(this, info, 2))});
        // items is replaced directly on the field, so the adapter has to be told to rebind.
        this.settingsAdapter.notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.list)).post(new ScrollTask(2, this));
    }
}
