/*
 * Settings screen with two jobs: choosing a text size and pulling new content from the server into
 * the local database. The text size is stored as a percentage string in preferences via
 * Utilidades. A seek bar offset by 50 edits it and a preview text shows it. The content update
 * runs as two chained DownloadUpdateFTN tasks. The first POSTs to the server and keeps the JSON
 * reply. On success its onPostExecute starts the second, which passes that JSON to
 * GestionDB.executeUpdateFTN. Both tasks share the activity's progress bar, status label and
 * context.
 */
package com.dranera;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.dbgestion.GestionDB;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuracion extends AppCompatActivity {

    WebSettings confWebView;
    GestionDB objGestionDB;
    Context context;
    ProgressBar pb;
    TextView textviewActualizar;
    /**
     * Endpoint that getServerUpdateFTN posts to.
     */
    String url = "https://ftn.example/admin/medicamento/1/ftnsync";
    TextView tvProgreso;
    SeekBar barraTexto;
    TextView tvVistaPrevia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        context = this;
        pb = findViewById(R.id.progressBar);
        pb.setVisibility(View.INVISIBLE);
        textviewActualizar = findViewById(R.id.textviewActualizar);
        textviewActualizar.setVisibility(View.INVISIBLE);
        barraTexto = findViewById(R.id.seekBarConfiguracion);
        tvProgreso = findViewById(R.id.tvAvanceSeekBar);

        // The stored value is a whole-number percentage in string form; the code below parses it
        // with Integer.parseInt.
        String porcentajeTamanioTexto = Utilidades.obtenerPreferencias("tamanioTexto", this);
        tvProgreso.setText(porcentajeTamanioTexto+"%");
        // The seek bar runs from an offset of 50, so progress 0 means 50%. For example, a stored
        // "100" sets progress 50.
        barraTexto.setProgress(Integer.parseInt(porcentajeTamanioTexto) - 50);
        tvVistaPrevia = findViewById(R.id.webViewConfig);
        tvVistaPrevia.setText(Html.fromHtml("<html><body style='text-align:justify;background:#ffced6db'> Arrastre el control deslizante hasta que pueda leer cómodamente. El texto debe tener al menos este tamaño despues de guardar la configuracion</body></Html>"));
        // The preview size is the percentage divided by 5 in integer division, so 100% gives 20
        // and 107% gives 21.
        tvVistaPrevia.setTextSize(Integer.parseInt(porcentajeTamanioTexto) / 5);


        // The preview, label and stored preference change only when the user releases the thumb,
        // not on every progress change.
        barraTexto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Keeps the latest progress so onStopTrackingTouch can apply it. Progress 30 becomes
            // 80%, text size 16, and "80" is saved.
            int progressChangedValue = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvVistaPrevia.setTextSize((progressChangedValue + 50)/5);
                tvProgreso.setText((progressChangedValue + 50) +"%");
                Utilidades.guardarPreferencias("tamanioTexto", (progressChangedValue+50)+"", Configuracion.this);
            }
        });
    }


    /**
     * Starts the first, download phase; the apply phase is started later from that task's
     * onPostExecute.
     */
    public void actualizarContenido(View view) {
        DownloadUpdateFTN download = new DownloadUpdateFTN("Descargando actualizaciones, no desconecte su dispositivo...", 1, null);
        download.execute();
    }

    /**
     * Hace ping al host indicado; devuelve true si responde.
     */
    private boolean ping(String url) {
        // Runs a single-packet system ping. Exit code 0 counts as reachable; any other exit code,
        // or an interrupt or I/O error, gives false.
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 " + url);
            int     mExitValue = ipProcess.waitFor();
            System.out.println(" mExitValue "+mExitValue);
            if(mExitValue==0){
                return true;
            }else{
                return false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    } //FIN DE PING


    /**
     * Se ejecuta en background: descarga las actualizaciones del servidor (action 1)
     * y las aplica en la base de datos (action 2).
     */
    public class DownloadUpdateFTN extends AsyncTask<Void, Integer, Integer> {

        /**
         * Each task instance shows and dismisses its own dialog, so the chained apply task opens a
         * fresh one.
         */
        private ProgressDialog progressDialog;
        String texto = "";
        /**
         * 1 means fetch from the server, 2 means write the fetched JSON to the database; any other
         * value does nothing in the background step.
         */
        int action = 1;
        /**
         * Filled by the fetch in action 1, or passed in through the constructor for action 2.
         */
        JSONObject jsonServer = null;
        /**
         * Outcome flag read by onPostExecute. doInBackground returns null, so success is carried
         * here and not in the task result.
         */
        boolean ok= true;


        public DownloadUpdateFTN(String texto, int action, JSONObject jsonServer) {
            this.texto = texto;
            this.action = action;
            this.jsonServer = jsonServer;
            this.ok = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the shared views are safe to touch
            // here.
            progressDialog = ProgressDialog.show(context, "", "Actualizando...", true);
            pb.setMax(100);
            textviewActualizar.setText(texto);
            pb.setVisibility(View.VISIBLE);
            textviewActualizar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each published value is used directly as progress on the 0–100 bar.
            pb.setProgress(values[0]);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // A null reply from getServerUpdateFTN marks the download as failed.
            if (action == 1 ) {
                publishProgress(10);
                jsonServer = getServerUpdateFTN();
                if (jsonServer != null){
                    ok = true;
                } else {
                    ok = false;
                }
            }else if (action == 2) {
                // A JSONException or SQLException from the update is caught here and reported as
                // failure, not as a crash.
                try {
                    if (jsonServer != null){
                        ok = true;
                        executeUpdate(jsonServer);
                        publishProgress(50);
                    } else {
                        ok = false;
                    }
                } catch (JSONException | SQLException e) {
                    e.printStackTrace(); ok = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pb.setVisibility(View.INVISIBLE);
            textviewActualizar.setVisibility(View.INVISIBLE);
            progressDialog.dismiss();
            // A successful download chains the apply phase with the fetched JSON. A failed one
            // stops and shows the connection message.
            if (action == 1) {
                if (ok) {
                    DownloadUpdateFTN download = new DownloadUpdateFTN("Aplicando actualizaciones, no desconecte su dispositivo...", 2, jsonServer);
                    download.execute();
                } else {
                    Toast.makeText(context,  "Algo anda mal, verifique su conexión a internet", Toast.LENGTH_LONG).show();
                }
            } else if (action == 2) {
                if (ok){
                    Toast.makeText(context, "El contenido  del FTN ha sido actualizado", Toast.LENGTH_LONG).show();
                } else {
                    // A failed apply shows the same connection message as a failed download.
                    Toast.makeText(context,  "Algo anda mal, verifique su conexión a internet", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Este metodo consulta al servidor por las actualizaciones
         */
        public JSONObject getServerUpdateFTN() {
            // Sends an empty form-encoded POST with a 9000 ms connection timeout. Any exception,
            // whether network, HTTP read or JSON parse, returns null.
            JSONObject jsonServer;
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 9000);
            HttpPost httpPost;

            httpPost = new HttpPost(url);

            try {
                StringEntity stringEntity = new StringEntity("");
                httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
                httpPost.setEntity(stringEntity);
                //Hacemos la llamada al método
                HttpResponse response = httpClient.execute(httpPost);
                //Obtenemos la respuesta
                HttpEntity entity = response.getEntity();
                //Leo la respuesta y decodifico la cadena JSON
                String text = EntityUtils.toString(entity);
                // The whole response body must parse as one JSON object; if it does not, the catch
                // below returns null.
                jsonServer = new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
                jsonServer = null;
            }
            return jsonServer;
        }


        /**
         * Runs on the background thread. It replaces the activity's GestionDB field and delegates
         * the whole write to executeUpdateFTN, and a JSONException from it reaches
         * doInBackground's catch.
         */
        public void executeUpdate(JSONObject jsonServer) throws JSONException {
            publishProgress(90);
            objGestionDB = new GestionDB();
            objGestionDB.executeUpdateFTN(jsonServer,context);
        }

    }


}
