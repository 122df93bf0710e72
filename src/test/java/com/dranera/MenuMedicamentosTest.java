/*
 * Tests the screens that the index opens for browsing by pharmacological category and by
 * presentation, and the risk list. Categories and presentations are listed in a MenuSubCategoria,
 * and tapping an entry starts a list of its drugs. Typing in that screen's search box first
 * narrows the entries, so row 0 then means the first entry that matches.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The browsing screens that the index opens: by category, by presentation, and the risk list. */
@RunWith(RobolectricTestRunner.class)
public class MenuMedicamentosTest {

    private MenuMedicamentos indice;

    @Before
    public void abrirIndice() throws Exception {
        indice = Escenario.abrir(Escenario.iniciarConCatalogo(), R.id.btnIndice, MenuMedicamentos.class);
    }

    @Test
    public void categoriesAreListedAndAPickAfterFilteringListsItsDrugs() throws Exception {
        MenuSubCategoria categorias = Escenario.abrir(indice, R.id.btnMedicamentosFarmacologica, MenuSubCategoria.class);
        // The example file yields three categories, in this order.
        assertEquals(List.of("Analgésicos", "Antiinfecciosos", "Aparato respiratorio"), Escenario.filas(categorias.customAdapter));

        // Row 0, Analgésicos, lists Ibuprofeno and Paracetamol.
        assertEquals(List.of("Ibuprofeno", "Paracetamol"), Escenario.filas(elegir(categorias, 0)));
        Escenario.filtrar(categorias.busqueda, categorias.customAdapter, "RESP");
        // "RESP" leaves only Aparato respiratorio, so row 0 now lists Codeína.
        assertEquals(List.of("Codeína"), Escenario.filas(elegir(categorias, 0)));
    }

    @Test
    public void presentationsInUseAreListedAndAPickListsTheDrugsSoldInIt() throws Exception {
        MenuSubCategoria presentaciones = Escenario.abrir(indice, R.id.btnMedicamentosPresentacion, MenuSubCategoria.class);
        // Tableta appears twice, so presentations are listed one per entry, without merging
        // duplicates.
        assertEquals(List.of("Cápsula", "Jarabe", "Suspensión", "Tableta", "Tableta"), Escenario.filas(presentaciones.customAdapter));

        Escenario.filtrar(presentaciones.busqueda, presentaciones.customAdapter, "jara");
        // "jara" matches Jarabe regardless of case, and Codeína is the only drug sold in it.
        assertEquals(List.of("Codeína"), Escenario.filas(elegir(presentaciones, 0)));
    }

    @Test
    public void riskButtonListsTheDrugsFlaggedForPregnancyOrLactation() {
        MedicamentoListActivity riesgo = Escenario.abrir(indice, R.id.btnMedicamentosRiesgo, MedicamentoListActivity.class);

        // Only Codeína and Ibuprofeno are flagged for pregnancy or lactation in the example
        // content.
        assertEquals(List.of("Codeína", "Ibuprofeno"), Escenario.filas(riesgo));
    }

    /**
     * Taps a row of the entry list and returns the drug list it starts, asserting its class.
     */
    private static MedicamentoListActivity elegir(MenuSubCategoria menu, int fila) {
        Escenario.pulsarFila(menu.listViewElementos, fila);
        return Escenario.siguiente(menu, MedicamentoListActivity.class);
    }
}
