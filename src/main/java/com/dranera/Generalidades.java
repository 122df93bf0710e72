/*
 * Shows one stored HTML page in a WebView, chosen by the "ORIGEN" string extra of the launching
 * Intent. onCreate styles the action bar and then compares the extra, ignoring case, against a
 * fixed set of keys. Each matching key sets a bar title and calls a loader, which fetches a page
 * by a fixed number through GestionDB and loads its content as UTF-8 HTML. After that dispatch the
 * WebView background is made transparent and its text zoom is set from the saved "tamanioTexto"
 * preference. A key that matches nothing loads no page, but the transparency and zoom are still
 * applied.
 */
package com.dranera;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.com.dranera.model.Paginas;
import com.dranera.dbgestion.GestionDB;

public class Generalidades extends AppCompatActivity {
    /**
     * Found in onCreate before any loader runs; every loader and configurarZoom write into it.
     */
    WebView wvGeneralidades;
    /**
     * Created before the dispatch below, since each loader reads its page through it.
     */
    GestionDB objGestionDB;
    /**
     * Replaced in onCreate by the "ORIGEN" extra; the empty initial value is never compared.
     */
    String pantallaOrigen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalidades);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        objGestionDB = new GestionDB();
        wvGeneralidades = findViewById(R.id.webViewGeneralidades);


        // Precondition: the Intent must carry extras holding an "ORIGEN" string, since the
        // comparisons below call a method on it. GeneralidadesMenu sends GENERALIDADES1 through
        // GENERALIDADES8.
        pantallaOrigen = this.getIntent().getExtras().getString("ORIGEN");

        // These are separate ifs rather than else-ifs, but all the keys differ, so at most one
        // branch runs. Because the match ignores case, "generalidades3" selects the same page as
        // "GENERALIDADES3".
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES1")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades1();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES2")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades2();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES3")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades3();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES4")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades4();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES5")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades5();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES6")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades6();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES7")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades7();
        }
        if(pantallaOrigen.equalsIgnoreCase("GENERALIDADES8")){
            getSupportActionBar().setTitle("Generalidades");
            llenarGeneralidades8();
        }
        // The glossary and annex keys differ from the GENERALIDADES keys only in the bar title
        // they set and the page they load.
        if(pantallaOrigen.equalsIgnoreCase("GLOSARIO")){
            getSupportActionBar().setTitle("Glosario");
            llenarGlosario();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO1")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo1();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO2")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo2();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO3")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo3();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO4")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo4();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO5")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo5();
        }
        if(pantallaOrigen.equalsIgnoreCase("ANEXO6")){
            getSupportActionBar().setTitle("Anexos");
            llenarAnexo6();
        }

        //Fix de transparencia fondo del WebView
        wvGeneralidades.setBackgroundColor(Color.TRANSPARENT);
        // Runs for every key, including one that matched nothing, so the zoom preference is always
        // read here.
        configurarZoom();
    }

    /**
     * Page numbers do not follow the key order. GENERALIDADES1 loads page 16, GENERALIDADES2 to
     * GENERALIDADES8 load pages 1 to 7, GLOSARIO loads 8, and ANEXO1 to ANEXO6 load pages 9 to 14.
     * For example, ANEXO3 maps to 9 + 2 = 11.
     */
    private void llenarGeneralidades1(){
        Paginas pagina = objGestionDB.getPagina(this, 16);
        // The MIME type declares UTF-8, so accented characters stored in the page content render
        // as text.
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades2(){
        Paginas pagina = objGestionDB.getPagina(this, 1);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades3(){
        Paginas pagina = objGestionDB.getPagina(this, 2);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades4(){
        Paginas pagina = objGestionDB.getPagina(this, 3);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades5(){
        Paginas pagina = objGestionDB.getPagina(this, 4);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades6(){
        Paginas pagina = objGestionDB.getPagina(this, 5);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades7(){
        Paginas pagina = objGestionDB.getPagina(this, 6);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGeneralidades8(){
        Paginas pagina = objGestionDB.getPagina(this, 7);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarGlosario(){
        Paginas pagina = objGestionDB.getPagina(this, 8);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo1(){
        Paginas pagina = objGestionDB.getPagina(this, 9);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo2(){
        Paginas pagina = objGestionDB.getPagina(this, 10);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo3(){
        Paginas pagina = objGestionDB.getPagina(this, 11);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo4(){
        Paginas pagina = objGestionDB.getPagina(this, 12);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo5(){
        Paginas pagina = objGestionDB.getPagina(this, 13);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

    private void llenarAnexo6(){
        Paginas pagina = objGestionDB.getPagina(this, 14);
        wvGeneralidades.loadData(pagina.getContenidoPagina(), "text/html; charset=utf-8", "utf-8");
    }

//    Configurar el ZOOM del WebView
    protected void configurarZoom(){
        // The preference holds a percentage stored as a string, and parseInt needs it to be
        // numeric. MainActivity stores "100" when the value is empty. For example, "150" shows
        // text at one and a half times its normal size.
        int porcentajeZoom = Integer.parseInt(Utilidades.obtenerPreferencias("tamanioTexto",this));
        wvGeneralidades.getSettings().setTextZoom(porcentajeZoom);
    }
}
