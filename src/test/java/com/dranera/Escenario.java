package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.com.dranera.model.MedicamentosAdapter;
import com.dranera.dbgestion.GestionDB;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        new GestionDB().executeUpdateFTN(ejemplo(), main);
        return main;
    }

    /** The example FTN content that the server stand-in serves. */
    static JSONObject ejemplo() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(EJEMPLO)), StandardCharsets.UTF_8));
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

    /** The names that a list screen shows now, in order. */
    static List<String> filas(MedicamentoListActivity lista) {
        return filas(fragmento(lista).getCustomAdapter());
    }

    static List<String> filas(MedicamentosAdapter adaptador) {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < adaptador.getCount(); i++) {
            filas.add(adaptador.getItem(i).getNombre());
        }
        return filas;
    }

    /** Taps a row of the list screen and opens the drug's detail. */
    static MedicamentoDetailActivity abrirFila(MedicamentoListActivity lista, int fila) {
        pulsarFila(fragmento(lista).getListView(), fila);
        return siguiente(lista, MedicamentoDetailActivity.class);
    }

    static void pulsarFila(ListView vista, int fila) {
        shadowOf(vista).populateItems();
        shadowOf(vista).performItemClick(fila);
    }

    static MedicamentoListFragment fragmento(MedicamentoListActivity lista) {
        return (MedicamentoListFragment) lista.getSupportFragmentManager().findFragmentById(R.id.medicamento_list);
    }

    /** Types in a list's search box and waits for its adapter to publish the filtered rows. */
    static void filtrar(TextView caja, MedicamentosAdapter adaptador, String texto) throws InterruptedException {
        List<?> antes = adaptador.getFilteredData();
        caja.setText(texto);
        esperarHasta(() -> adaptador.getFilteredData() != antes, 10000);
    }

    /** Runs the main looper until the condition holds or the milliseconds have passed. */
    static void esperarHasta(BooleanSupplier condicion, long milisegundos) throws InterruptedException {
        long limite = System.currentTimeMillis() + milisegundos;
        while (!condicion.getAsBoolean() && System.currentTimeMillis() < limite) {
            Thread.sleep(10);
            esperar();
        }
    }
}
