/*
 * Tests the drug detail screen opened from the alphabetical list of a catalogue-loaded app: its
 * sections, the favourite star, Up after a recreation, and the in-page search that scrolls and
 * highlights. Every test gets a fresh main screen and list from the @Before method, so favourites
 * set in one test don't reach another. Row indices follow the alphabetical order Amoxicilina,
 * Codeína, Ibuprofeno, Paracetamol.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicamentoDetailActivityTest {

    /**
     * Kept so a test can open the favourites list from the main screen after using the star.
     */
    private MainActivity main;
    private MedicamentoListActivity alfabetico;

    @Before
    public void abrirLista() throws Exception {
        main = Escenario.iniciarConCatalogo();
        MenuMedicamentos indice = Escenario.abrir(main, R.id.btnIndice, MenuMedicamentos.class);
        alfabetico = Escenario.abrir(indice, R.id.btnMedicamentosAlfabetico, MedicamentoListActivity.class);
    }

    @Test
    public void detailShowsEverySectionAtTheStoredSize() {
        // Row 3 of the alphabetical list is Paracetamol.
        MedicamentoDetailActivity detalle = Escenario.abrirFila(alfabetico, 3);

        assertEquals("Paracetamol", texto(detalle, R.id.textViewNombre));
        assertEquals("- Tableta 500 mg", texto(detalle, R.id.TextViewDetallePresentacion));
        assertEquals("Sin restricción.", texto(detalle, R.id.TextViewDetalleRestriccionUso));
        assertEquals("Dolor leve y fiebre.", texto(detalle, R.id.TextViewDetalleIndicaciones));
        assertEquals("Insuficiencia hepática grave.", texto(detalle, R.id.TextViewDetalleContraindicaciones));
        assertEquals("No exceder la dosis diaria.", texto(detalle, R.id.TextViewDetallePrecauciones));
        assertEquals("Raros: exantema.", texto(detalle, R.id.TextViewDetalleAdversos));
        // The special-population section joins the pregnancy and lactation texts with a blank
        // line.
        assertEquals("Uso en embarazo: Puede usarse.\n\nUso en lactancia: Compatible.", texto(detalle, R.id.TextViewDetallePoblacionEspecial));
        assertEquals("El alcohol aumenta su toxicidad hepática.", texto(detalle, R.id.TextViewDetalleInteracciones));
        assertTrue(texto(detalle, R.id.TextViewDetalleDosificacion).startsWith("Adultos: 500 mg cada 6 horas"));
        assertEquals("Analgésicos", texto(detalle, R.id.TextViewDetalleCategoria));
        // The stored size 100 is expected to give a text size of 20, that is 100 / 5.
        assertEquals(100 / 5, ((TextView) detalle.findViewById(R.id.TextViewDetalleIndicaciones)).getTextSize(), 0.01f);
        // Row 0, Amoxicilina, has two presentations, each on its own line after "- ".
        assertEquals("- Cápsula 500 mg\n- Suspensión 250 mg/5 mL",
                texto(Escenario.abrirFila(alfabetico, 0), R.id.TextViewDetallePresentacion));
    }

    @Test
    public void afterRotationTheStarAndUpKeepTheDrugAndTheListOfTheSameOrigin() {
        Escenario.pulsarFila(Escenario.fragmento(alfabetico).getListView(), 0);
        // The intent the row started is pointed at the subclass, so Up can be recorded instead of
        // carried out.
        Intent intent = shadowOf(alfabetico).getNextStartedActivity().setClass(alfabetico, DetalleQueSube.class);
        // recreate() destroys and rebuilds the detail like a rotation, before the star or Up is
        // used.
        DetalleQueSube detalle = Robolectric.buildActivity(DetalleQueSube.class, intent).setup().recreate().get();

        assertEquals(R.drawable.favoritoon, estrellaTrasPulsar(detalle));
        // Row 0 is Amoxicilina, so it becomes the only favourite.
        assertEquals(List.of("Amoxicilina"), Escenario.filas(Escenario.abrir(main, R.id.btnFavoritos, MedicamentoListActivity.class)));
        assertTrue(detalle.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // After the rebuild, the Up intent still targets the list and still carries the ALFABETICO
        // origin.
        assertEquals(MedicamentoListActivity.class.getName(), detalle.arriba.getComponent().getClassName());
        assertEquals("ALFABETICO", detalle.arriba.getStringExtra("ORIGEN"));
    }

    /** The host carries out Up; this records what the detail hands it. */
    public static class DetalleQueSube extends MedicamentoDetailActivity {
        /**
         * The intent last handed to navigateUpTo; it stays null until Up is selected.
         */
        Intent arriba;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            arriba = upIntent;
            return true;
        }
    }

    @Test
    public void starTogglesTheFavouriteAndTheFavouritesListShowsIt() {
        // Row 2 is Ibuprofeno.
        MedicamentoDetailActivity detalle = Escenario.abrirFila(alfabetico, 2);

        assertEquals(R.drawable.favoritoon, estrellaTrasPulsar(detalle));
        assertEquals(List.of("Ibuprofeno"), Escenario.filas(Escenario.abrir(main, R.id.btnFavoritos, MedicamentoListActivity.class)));
        // A second press switches the star off, and the favourites list becomes empty again.
        assertEquals(R.drawable.favoritooff, estrellaTrasPulsar(detalle));
        assertEquals(List.of(), Escenario.filas(Escenario.abrir(main, R.id.btnFavoritos, MedicamentoListActivity.class)));
    }

    @Test
    public void searchScrollsToTheNextSectionHoldingTheTextAndClearingRedraws() {
        MedicamentoDetailActivity detalle = Escenario.abrirFila(alfabetico, 2);
        MedicamentoDetailFragment fragmento = (MedicamentoDetailFragment) detalle.getSupportFragmentManager()
                .findFragmentById(R.id.medicamento_detail_container);
        // Idling lets layout run, so the title has a measured window position before the search.
        Escenario.esperar();
        int[] precauciones = new int[2];
        fragmento.tvTituloPrecauciones.getLocationInWindow(precauciones);

        detalle.onQueryTextSubmit("renal");
        Escenario.esperar();
        // The submit scrolls so that the precautions title sits 100 pixels below the top: the
        // scroll equals the title's window y minus 100.
        assertEquals(precauciones[1] - 100, fragmento.sv.getScrollY());
        // "renal" occurs once in Ibuprofeno's precautions, so it is highlighted once.
        assertEquals(1, resaltados(fragmento.tvDescPrecauciones));

        // Clearing the query removes every highlight span.
        detalle.onQueryTextChange("");
        assertEquals(0, resaltados(fragmento.tvDescPrecauciones));

        detalle.onQueryTextSubmit("a");
        Escenario.esperar();
        assertEquals("Uso en embarazo: Evitar en el tercer trimestre.\n\nUso en lactancia: Compatible.",
                fragmento.tvDescEmbarazo.getText().toString().trim());
        // For "a", the pregnancy text of this drug must carry two highlight spans.
        assertEquals(2, resaltados(fragmento.tvDescEmbarazo));
    }

    /**
     * Clicks the star, idles the looper so the click's work finishes, and returns the drawable
     * resource now on the button.
     */
    private static int estrellaTrasPulsar(MedicamentoDetailActivity detalle) {
        detalle.findViewById(R.id.btnFab).performClick();
        Escenario.esperar();
        return shadowOf(((ImageView) detalle.findViewById(R.id.btnFab)).getDrawable()).getCreatedFromResId();
    }

    private static int resaltados(TextView vista) {
        // The cast requires the view's text to be a Spanned; every BackgroundColorSpan over the
        // whole text is counted.
        Spanned texto = (Spanned) vista.getText();
        return texto.getSpans(0, texto.length(), BackgroundColorSpan.class).length;
    }

    private static String texto(MedicamentoDetailActivity detalle, int id) {
        return ((TextView) detalle.findViewById(id)).getText().toString().trim();
    }
}
