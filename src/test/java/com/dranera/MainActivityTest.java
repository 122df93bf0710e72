/*
 * Checks the main screen at first start and at a start over an existing database. The first test
 * uses a fresh app, which copies the database and stores the default text size. The second test
 * loads the catalogue, adds a favourite, marks the database as an older version and starts the app
 * again.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dranera.dbgestion.GestionDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartCopiesTheDatabaseStoresTheTextSizeAndOpensEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = Escenario.iniciar();

        assertTrue(context.getDatabasePath("medicamentos.s3db").exists());
        assertEquals("100", Utilidades.obtenerPreferencias("tamanioTexto", context));
        // Each button must start its own screen, because Escenario.abrir asserts the class of the
        // intent.
        Escenario.abrir(main, R.id.btnIndice, MenuMedicamentos.class);
        Escenario.abrir(main, R.id.btnFavoritos, MedicamentoListActivity.class);
        Escenario.abrir(main, R.id.btnBusqueda, Buscar.class);
        Escenario.abrir(main, R.id.btnHerramientas, Configuracion.class);
        Escenario.abrir(main, R.id.btnInformacion, Informacion.class);
    }

    @Test
    public void startOverAnOlderDatabaseReplacesItWithTheShippedOneAndKeepsTheFavourites() throws Exception {
        MainActivity main = Escenario.iniciarConCatalogo();
        new GestionDB().agregarFavorito("M01AE01", main);
        SQLiteDatabase anterior = SQLiteDatabase.openDatabase(main.getDatabasePath("medicamentos.s3db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Setting the user version to 2 makes the stored file look like an older database to the
        // next start.
        anterior.setVersion(2);
        anterior.close();

        Escenario.iniciar();
        GestionDB db = new GestionDB();
        // The favourite survives the replacement, but the drug view is empty, so the new copy
        // holds no drugs until an update loads them.
        assertEquals(List.of("M01AE01"), List.of(db.getArrayFavoritos(main)));
        assertEquals(List.of(), db.obtenerMedicamentosView(main));
    }
}
