/*
 * Shows the annex menu screen with a styled action bar and routes each annex button to the shared
 * Generalidades screen. The routing passes an "ORIGEN" extra naming the annex, from "ANEXO1" to
 * "ANEXO6", so Generalidades can tell which annex to show.
 */
package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Anexos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anexos);
        // The action bar is titled, given the logo and recoloured the same way as the other
        // screens, so the styling stays consistent across them.
        getSupportActionBar().setTitle("Anexos");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        // Color.argb(255, 51, 58, 69) is a fully opaque dark blue-grey, the same bar colour used
        // by Buscar and Configuracion.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_anexos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled but does nothing; all other items fall
            // through to the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Has the public void (View) signature that a layout onClick attribute needs. It picks the
     * annex by the clicked view's id.
     */
    public void irA(View view){
        switch (view.getId()) {
            // The six annex cases differ only in the "ORIGEN" value, so a new annex needs both a
            // new case and a matching button id.
            case R.id.btnAnexo1:
                Intent intentAnexo1 = new Intent(this, Generalidades.class);
                intentAnexo1.putExtra("ORIGEN","ANEXO1");
                startActivity(intentAnexo1);
                break;
            case R.id.btnAnexo2:
                Intent intentAnexo2 = new Intent(this, Generalidades.class);
                intentAnexo2.putExtra("ORIGEN","ANEXO2");
                startActivity(intentAnexo2);
                break;
            case R.id.btnAnexo3:
                Intent intentAnexo3 = new Intent(this, Generalidades.class);
                intentAnexo3.putExtra("ORIGEN","ANEXO3");
                startActivity(intentAnexo3);
                break;
            case R.id.btnAnexo4:
                Intent intentAnexo4 = new Intent(this, Generalidades.class);
                intentAnexo4.putExtra("ORIGEN","ANEXO4");
                startActivity(intentAnexo4);
                break;
            case R.id.btnAnexo5:
                Intent intentAnexo5 = new Intent(this, Generalidades.class);
                intentAnexo5.putExtra("ORIGEN","ANEXO5");
                startActivity(intentAnexo5);
                break;
            case R.id.btnAnexo6:
                Intent intentAnexo6 = new Intent(this, Generalidades.class);
                intentAnexo6.putExtra("ORIGEN","ANEXO6");
                startActivity(intentAnexo6);
                break;
            // Any other view wired to this handler only shows a short "under construction" toast.
            default:
                Toast.makeText(this, "En construccion...", Toast.LENGTH_SHORT).show();
                break;
        }



    }
}
