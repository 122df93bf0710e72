/*
 * Single-screen activity with no extras or branching. It reads one fixed page from the database
 * into a WebView.
 */
package com.dranera;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.com.dranera.model.Paginas;
import com.dranera.dbgestion.GestionDB;

/**
 * Shows stored page 15 in a WebView, zoomed to the saved text size as Generalidades does. Unlike
 * Generalidades, it applies no transparent WebView background.
 */
public class Informacion extends AppCompatActivity {
    WebView wvInformacion;
    GestionDB objGestionDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        wvInformacion = findViewById(R.id.webViewInformacion);
        objGestionDB = new GestionDB();
        // Page 15 is not used by any of the loaders in Generalidades.
        Paginas pagina = objGestionDB.getPagina(this, 15);
        wvInformacion.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
        // Parses the same "tamanioTexto" percentage string that MainActivity defaults to "100".
        // The zoom is set after loadData, in the same order Generalidades uses.
        wvInformacion.getSettings().setTextZoom(Integer.parseInt(Utilidades.obtenerPreferencias("tamanioTexto",this)));
    }
}
