/*
 * Checks the index's list screens of a catalogue-loaded app. The ATC, alphabetical and SINAB lists
 * each show the example's four drugs with their own row labels, and tapping a row opens the detail
 * for that row's drug id. The filter test types in the list's search box and waits for the adapter
 * to publish before reading the rows.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;

import com.dranera.com.dranera.model.Medicamentos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicamentoListActivityTest {

    private MenuMedicamentos indice;

    @Before
    public void abrirIndice() throws Exception {
        indice = Escenario.abrir(Escenario.iniciarConCatalogo(), R.id.btnIndice, MenuMedicamentos.class);
    }

    @Test
    public void indexListsShowTheDrugsInTheirOrderAndARowOpensThatDrug() {
        MedicamentoListActivity atc = Escenario.abrir(indice, R.id.btnMedicamentosATC, MedicamentoListActivity.class);
        // ATC rows read "code - name" and are sorted by code, so Codeína, under R05, comes last.
        assertEquals(List.of("J01CA04 - Amoxicilina", "M01AE01 - Ibuprofeno", "N02BE01 - Paracetamol", "R05DA04 - Codeína"),
                Escenario.filas(atc));
        // Row 2 opens the detail for N02BE01, the code shown on that row.
        assertEquals("N02BE01", Escenario.abrirFila(atc, 2).getIdMedicamento());

        MedicamentoListActivity alfabetico = Escenario.abrir(indice, R.id.btnMedicamentosAlfabetico, MedicamentoListActivity.class);
        assertEquals(List.of("Amoxicilina", "Codeína", "Ibuprofeno", "Paracetamol"), Escenario.filas(alfabetico));

        MedicamentoListActivity sinab = Escenario.abrir(indice, R.id.btnMedicamentosSinab, MedicamentoListActivity.class);
        // SINAB rows put the SINAB code before the name, and the presentation goes in the
        // description.
        Medicamentos fila = Escenario.fragmento(sinab).getCustomAdapter().getItem(2);
        assertEquals("020301 - Ibuprofeno", fila.getNombre());
        assertEquals("Tableta 400 mg", fila.getDescripcion());
        // A SINAB row still opens the detail by the drug's ATC id.
        assertEquals("M01AE01", Escenario.abrirFila(sinab, 2).getIdMedicamento());
    }

    @Test
    public void filterNarrowsByNameIgnoringCaseAndAPickOpensTheRightDrug() throws Exception {
        MedicamentoListActivity alfabetico = Escenario.abrir(indice, R.id.btnMedicamentosAlfabetico, MedicamentoListActivity.class);

        // The upper-case "IBU" still finds Ibuprofeno, so the filter ignores case.
        Escenario.filtrar(alfabetico.busqueda, alfabetico.customAdapter, "IBU");
        assertEquals(List.of("Ibuprofeno"), Escenario.filas(alfabetico));
        // After filtering, row 0 opens the filtered drug, not the first drug of the full list.
        assertEquals("M01AE01", Escenario.abrirFila(alfabetico, 0).getIdMedicamento());
    }
}
