/*
 * Checks that every button leading to a stored page shows the content that the example file holds
 * for that page's id, zoomed to the stored text size. It starts from a catalogue-loaded main
 * screen with size 120 saved, then walks the general menu, the glossary, the annexes and the
 * information screen. Each web view's last loaded data is compared with the page found by id in
 * the example JSON. A page the file lacks must show the not-found message.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored pages: Generalidades, Glosario, Anexos and the information page. */
@RunWith(RobolectricTestRunner.class)
public class GeneralidadesTest {

    /**
     * This must match the app's HTML text for a missing page character for character.
     */
    private static final String NO_ENCONTRADO = "No se encontro el recurso, para solucionar esto debe:<br> 1. Actualizar la app <br> 2. Actualizar el contenido del FTN (Menu principal>Herramientas>Actualizar contenido)";

    /**
     * The example's pagina array; it is read at the start of the test, before any assertPagina
     * call uses it.
     */
    private JSONArray guardadas;

    @Test
    public void eachButtonShowsItsStoredPageZoomedToTheTextSize() throws Exception {
        guardadas = Escenario.ejemplo().getJSONArray("pagina");
        MainActivity main = Escenario.iniciarConCatalogo();
        // Every page's zoom is checked against this 120, which is saved before any of the screens
        // open.
        Utilidades.guardarPreferencias("tamanioTexto", "120", main);
        MenuMedicamentos indice = Escenario.abrir(main, R.id.btnIndice, MenuMedicamentos.class);

        GeneralidadesMenu generalidades = Escenario.abrir(indice, R.id.btnMedicamentosGeneralidades, GeneralidadesMenu.class);
        int[] botones = { R.id.btnGeneralidades1, R.id.btnGeneralidades2, R.id.btnGeneralidades3, R.id.btnGeneralidades4,
                R.id.btnGeneralidades5, R.id.btnGeneralidades6, R.id.btnGeneralidades7, R.id.btnGeneralidades8 };
        // Page ids in button order: the first general button opens page 16 and the other seven
        // open pages 1 to 7.
        int[] paginas = { 16, 1, 2, 3, 4, 5, 6, 7 };
        for (int i = 0; i < botones.length; i++) {
            assertPagina(paginas[i], pagina(generalidades, botones[i]));
        }
        assertPagina(8, pagina(indice, R.id.btnMedicamentosGlosario));

        Anexos anexos = Escenario.abrir(indice, R.id.btnMedicamentosAnexos, Anexos.class);
        int[] anexo = { R.id.btnAnexo1, R.id.btnAnexo2, R.id.btnAnexo3, R.id.btnAnexo4, R.id.btnAnexo5, R.id.btnAnexo6 };
        for (int i = 0; i < anexo.length; i++) {
            // The six annex buttons open pages 9 to 14 in order; for example i = 0 gives page 9.
            assertPagina(9 + i, pagina(anexos, anexo[i]));
        }

        // The information screen has its own web view and shows page 15.
        assertPagina(15, Escenario.abrir(main, R.id.btnInformacion, Informacion.class).wvInformacion);
    }

    private static WebView pagina(Activity menu, int boton) {
        return Escenario.abrir(menu, boton, Generalidades.class).wvGeneralidades;
    }

    /** The page's content as the example file gives it, or the not-found text for a page it lacks. */
    private void assertPagina(int id, WebView vista) throws Exception {
        String esperado = NO_ENCONTRADO;
        // The loop doesn't stop at a match, so if ids repeat the last entry with that id is
        // expected.
        for (int i = 0; i < guardadas.length(); i++) {
            if (guardadas.getJSONObject(i).getInt("id") == id) {
                esperado = guardadas.getJSONObject(i).getString("contenido_pagina");
            }
        }
        // The page id goes into the failure message, so a mismatch names the page.
        assertEquals("page " + id, esperado, shadowOf(vista).getLastLoadData().data);
        assertEquals(120, vista.getSettings().getTextZoom());
    }
}
