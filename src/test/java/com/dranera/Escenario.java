package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.dbgestion.GestionDB;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the app as the launcher does, loads the example FTN content through the
 * app's own update, and follows a button to the screen it opens.
 */
final class Escenario {

    static final String EJEMPLO = "stubs/ftn-ejemplo.json";

    static MainActivity iniciar() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity iniciarConCatalogo() throws Exception {
        MainActivity main = iniciar();
        String json = new String(Files.readAllBytes(Paths.get(EJEMPLO)), StandardCharsets.UTF_8);
        new GestionDB().executeUpdateFTN(new JSONObject(json), main);
        return main;
    }

    /** Clicks the view with this id and starts the screen it asks for, which must be of this class. */
    static <T extends Activity> T abrir(Activity desde, int boton, Class<T> clase) {
        desde.findViewById(boton).performClick();
        return siguiente(desde, clase);
    }

    static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> nombres(List<ListViewElement> lista) {
        List<String> nombres = new ArrayList<>();
        for (ListViewElement elemento : lista) {
            nombres.add(elemento.getTituloElemento());
        }
        return nombres;
    }
}
