/*
 * Menu screen that opens Generalidades for one of eight sections. The click handler irA maps each
 * of eight button ids to an "ORIGEN" key from GENERALIDADES1 to GENERALIDADES8, which
 * Generalidades uses to pick a stored page. Any other view shows a short "En construccion..."
 * toast.
 */
package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class GeneralidadesMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalidades_menu);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        getSupportActionBar().setTitle("Generalidades");
    }

    /**
     * All switch cases share one scope, so the Intent declared in the first case is reassigned by
     * the later ones. Each break stops a case from falling through and starting a second screen.
     */
    public void irA(View v) {
        switch (v.getId()) {
            case R.id.btnGeneralidades1:
                Intent i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES1");
                startActivity(i);
                break;
            case R.id.btnGeneralidades2:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES2");
                startActivity(i);
                break;
            case R.id.btnGeneralidades3:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES3");
                startActivity(i);
                break;
            case R.id.btnGeneralidades4:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES4");
                startActivity(i);
                break;
            case R.id.btnGeneralidades5:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES5");
                startActivity(i);
                break;
            case R.id.btnGeneralidades6:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES6");
                startActivity(i);
                break;
            case R.id.btnGeneralidades7:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES7");
                startActivity(i);
                break;
            case R.id.btnGeneralidades8:
                i = new Intent(this, Generalidades.class);
                i.putExtra("ORIGEN", "GENERALIDADES8");
                startActivity(i);
                break;
            // Reached by any view whose id is not one of the eight buttons.
            default:
                Toast.makeText(this, "En construccion...", Toast.LENGTH_SHORT).show();

        }
    }

}
