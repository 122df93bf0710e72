/*
 * Shows the drug index menu and sends each tapped button to the next screen. irA reads the id of
 * the clicked view and starts an activity with an ORIGEN extra that names the chosen index. ATC,
 * ALFABETICO, SINAB and RIESGOLACTANCIA open MedicamentoListActivity directly, and its list
 * fragment picks its database query from that ORIGEN value. FARMACOLOGICA and PRESENTACION go
 * through MenuSubCategoria first, which adds the FILTRO the list needs.
 */
package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MenuMedicamentos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate (savedInstanceState) ;

        getSupportActionBar().setTitle("Indice de Medicamentos");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));


        setContentView(R.layout.activity_menumedicamentos);

    }

    /**
     * Only the id of the tapped view matters here. A view whose id matches no case gets the "under
     * construction" toast and no screen is opened.
     */
    public void irA(View v){
        Intent intent;
        switch(v.getId()){
            //ATC
            case R.id.btnMedicamentosATC:
                // Only ORIGEN is sent, so the list activity's getString calls for FILTRO,
                // NOMBREBUSCAR, DESCRIPCIONBUSCAR and BUSCAREN return null. The ATC branch of the
                // list fragment does not read any of them.
                intent = new Intent(this,MedicamentoListActivity.class);
                intent.putExtra("ORIGEN", "ATC");
                startActivity(intent);
                break;
            //ALFABETICO
            case R.id.btnMedicamentosAlfabetico:
                intent = new Intent(this,MedicamentoListActivity.class);
                intent.putExtra("ORIGEN", "ALFABETICO");
                startActivity(intent);
                break;
            //Anexos
            case R.id.btnMedicamentosAnexos:
                intent = new Intent(this,Anexos.class);
                intent.putExtra("ORIGEN", "ANEXOS");
                startActivity(intent);
                break;

            //Generalidades
            case R.id.btnMedicamentosGeneralidades:
                intent = new Intent(this,GeneralidadesMenu.class);
                intent.putExtra("ORIGEN", "GENERALIDADES");
                startActivity(intent);
                break;
            //Glosario
            case R.id.btnMedicamentosGlosario:
                intent = new Intent(this,Generalidades.class);
                intent.putExtra("ORIGEN", "GLOSARIO");
                startActivity(intent);
                break;
            //Sinab
            case R.id.btnMedicamentosSinab:
                intent = new Intent(this,MedicamentoListActivity.class);
                // Each ORIGEN string must match, ignoring case, a value MedicamentoListFragment
                // compares against. Otherwise no query runs and the list stays empty.
                intent.putExtra("ORIGEN", "SINAB");
                startActivity(intent);


                break;
            //Categoria farmacologica
            case R.id.btnMedicamentosFarmacologica:
                // Category and presentation lists need a chosen sub-entry, so they open
                // MenuSubCategoria. That screen passes ORIGEN on, together with the picked entry's
                // id as FILTRO.
                intent = new Intent(this,MenuSubCategoria.class);
                intent.putExtra("ORIGEN", "FARMACOLOGICA");
                startActivity(intent);
                break;
            //Presentacion
            case R.id.btnMedicamentosPresentacion:
                intent = new Intent(this,MenuSubCategoria.class);
                intent.putExtra("ORIGEN", "PRESENTACION");
                startActivity(intent);
                break;
            //Riesgo en embarazo y lactancia
            case R.id.btnMedicamentosRiesgo:
                intent = new Intent(this,MedicamentoListActivity.class);
                intent.putExtra("ORIGEN", "RIESGOLACTANCIA");
                startActivity(intent);
                break;
            default:
                Toast.makeText(this, "En construccion...", Toast.LENGTH_SHORT).show();

        }
    }


}
