/*
 * Drives the search screen of an app that has the example content loaded. Each test fills the text
 * or name box, ticks section check boxes, clicks search and reads the list screen that the click
 * starts. A text search only looks in the ticked sections, and a name search works on its own. An
 * incomplete form ends in a toast and starts no screen.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuscarTest {

    /**
     * Rebuilt before each test, so typed text and ticked boxes never carry over from one test to
     * the next.
     */
    private Buscar buscar;

    @Before
    public void abrirBusqueda() throws Exception {
        buscar = Escenario.abrir(Escenario.iniciarConCatalogo(), R.id.btnBusqueda, Buscar.class);
    }

    @Test
    public void textSearchListsMatchesAndTheirDetailShowsOnlyTheTickedSection() {
        // With only precautions ticked, "renal" matches Ibuprofeno alone in the example content.
        MedicamentoListActivity lista = buscarTexto("renal", R.id.checkBoxPrecauciones);

        assertEquals(List.of("Ibuprofeno"), Escenario.filas(lista));
        // The section views are looked up inside the detail fragment's container, so they belong
        // to the drug that was opened.
        View detalle = Escenario.abrirFila(lista, 0).findViewById(R.id.medicamento_detail_container);
        // Only the ticked section stays visible; indications and dosage are hidden even though the
        // drug has text in them.
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.TextViewDetallePrecauciones).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.TextViewDetalleIndicaciones).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.TextViewDetalleDosificacion).getVisibility());
    }

    @Test
    public void precautionsAndDosageTickedTogetherSearchBoth() {
        // Paracetamol's precautions don't hold "renal", so it only appears once dosage is ticked
        // too: the matches from the ticked sections are combined.
        MedicamentoListActivity lista = buscarTexto("renal", R.id.checkBoxPrecauciones, R.id.checkBoxDosis);

        assertEquals(List.of("Ibuprofeno", "Paracetamol"), Escenario.filas(lista));
    }

    @Test
    public void nameAloneSearchesNamesAndAnIncompleteFormShowsAToast() {
        ((TextView) buscar.findViewById(R.id.editTextBuscarNombre)).setText("PARA");
        // The upper-case "PARA" still finds Paracetamol, so the name search ignores case.
        buscar.findViewById(R.id.btnBuscar).performClick();
        assertEquals(List.of("Paracetamol"), Escenario.filas(Escenario.siguiente(buscar, MedicamentoListActivity.class)));

        ((TextView) buscar.findViewById(R.id.editTextBuscarNombre)).setText("");
        // The filter box has never been filled in this test, so now both boxes are empty.
        buscar.findViewById(R.id.btnBuscar).performClick();
        assertEquals("Debe ingresar un texto o un nombre para buscar", ShadowToast.getTextOfLatestToast());

        ((TextView) buscar.findViewById(R.id.editTextBuscarFiltro)).setText("renal");
        buscar.findViewById(R.id.btnBuscar).performClick();
        // Text with no section ticked gives the second message, whose doubled space must match the
        // app's string exactly.
        assertEquals("Debe seleccionar al menos una opción  para la búsqueda", ShadowToast.getTextOfLatestToast());
        // The first search's intent was already taken by Escenario.siguiente, so null here shows
        // that neither refused click started a screen.
        assertNull(shadowOf(buscar).getNextStartedActivity());
    }

    /**
     * Types the text, ticks each given section id, clicks search and returns the list screen that
     * was started. With no ids given, the boxes keep their current state.
     */
    private MedicamentoListActivity buscarTexto(String texto, int... secciones) {
        ((TextView) buscar.findViewById(R.id.editTextBuscarFiltro)).setText(texto);
        for (int seccion : secciones) {
            ((CheckBox) buscar.findViewById(seccion)).setChecked(true);
        }
        buscar.findViewById(R.id.btnBuscar).performClick();
        return Escenario.siguiente(buscar, MedicamentoListActivity.class);
    }
}
