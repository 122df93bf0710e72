/*
 * Lists the sub-entries of one index, either pharmacological category or presentation, and opens
 * the matching drug list when one is tapped. onCreate picks the query from the ORIGEN extra and
 * copies each database row, in order, into a Medicamentos item. Those items are bound to a
 * filterable adapter, and typing in the search box filters it. A tap stores the row position in
 * posicion, and moverALista maps it back to the full list to send that entry's id as FILTRO to
 * MedicamentoListActivity.
 */
package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.com.dranera.model.Medicamentos;
import com.dranera.com.dranera.model.MedicamentosAdapter;
import com.dranera.dbgestion.GestionDB;

import java.util.ArrayList;
import java.util.List;

public class MenuSubCategoria extends AppCompatActivity {
    GestionDB objGestionDB;
    ListView listViewElementos;
    List<ListViewElement> listaElementos;
    List<Medicamentos> miLista;
    MedicamentosAdapter customAdapter;
    EditText busqueda;
    String pantallaOrigen = "";
    /**
     * Row position of the last tap within the filtered list. The click listener writes it just
     * before moverALista reads it.
     */
    int posicion = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_sub_categoria);
        objGestionDB = new GestionDB();
        pantallaOrigen = getIntent().getExtras().getString("ORIGEN");

        getSupportActionBar().setTitle("Medicamentos - " + pantallaOrigen.toLowerCase());

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        listViewElementos = findViewById(R.id.listaSubCategoria);
        busqueda = findViewById(R.id.editTextBuscarSubCategoria);
        miLista = new ArrayList<Medicamentos>();
        int icon = 0;



        if (pantallaOrigen.equalsIgnoreCase("FARMACOLOGICA")){
            icon = R.drawable.farmacologico;
            getSupportActionBar().setTitle("Medicamentos - Categoria Farmacologica");
            listaElementos = objGestionDB.obtenerCategoriaMedicamento(this);
        }
        else if (pantallaOrigen.equalsIgnoreCase("PRESENTACION")){
            icon = R.drawable.farmacologico;
            getSupportActionBar().setTitle("Medicamentos - Presentacion");
            listaElementos = objGestionDB.obtenerPresentacion(this);


        }
        else{
            // No list is loaded for any other origin, so listaElementos stays null and icon stays
            // 0. The null check below then leaves miLista empty, and the adapter shows nothing
            // instead of failing.
            Toast.makeText(this, "No implementado!!!!",Toast.LENGTH_LONG ).show();
        }

        if (listaElementos!=null){
            for (int i=0; i < listaElementos.size(); i++) {
                // miLista is built by index from listaElementos, so position i in both lists is
                // the same row. moverALista relies on this to find the id.
                miLista.add(new Medicamentos(listaElementos.get(i).getTituloElemento(),
                        listaElementos.get(i).getSubTituloElemento(), icon));
            }
        }

        customAdapter = new MedicamentosAdapter(this, R.layout.elementolista, miLista);
        listViewElementos.setAdapter(customAdapter);

        listViewElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                posicion = pos;

                moverALista();
            }
        });


        // Filters the rows by the typed text. From then on, list positions index the adapter's
        // filtered data, not miLista.
        busqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // When user changed the Text
                customAdapter.getFilter().filter(cs);
                customAdapter.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });

    }

    public void moverALista(){
        Intent intent = new Intent(this,MedicamentoListActivity.class);
        // Turns the tapped filtered row into its place in the full list, where indexOf returns the
        // first equal entry. For example, with two rows visible, tapping row 1 that holds
        // miLista's sixth item gives posicionGeneral 5, and listaElementos.get(5) supplies the id.
        int posicionGeneral = miLista.indexOf(customAdapter.getFilteredData().get(posicion));
        String id = listaElementos.get(posicionGeneral).getIdElemento();
        intent.putExtra("ORIGEN", pantallaOrigen);
        intent.putExtra("FILTRO", id);
        startActivity(intent);
    }

}
