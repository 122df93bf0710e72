/*
 * Tests the tools screen's content update and its text-size slider. The update tests start
 * stubs/FtnServer.java as a separate Java process serving a temporary file, point the screen's url
 * field at it, and wait for the toast that ends each update. The server reads the file on every
 * request, so rewriting the file between clicks changes what the next update downloads. The @After
 * hook destroys that process. The slider test checks that the saved size reaches a page opened
 * afterwards.
 */
package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dranera.dbgestion.GestionDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

    /**
     * Both toast texts must match the app's strings exactly, including the doubled space.
     */
    private static final String ACTUALIZADO = "El contenido  del FTN ha sido actualizado";
    private static final String SIN_CONEXION = "Algo anda mal, verifique su conexión a internet";

    /**
     * The process started by iniciarServidor, or null in a test that starts none; each test starts
     * at most one.
     */
    private Process servidor;

    @After
    public void detenerServidor() {
        if (servidor != null) {
            servidor.destroy();
        }
    }

    @Test
    public void updateLoadsTheServedContentAndKeepsOnlyFavouritesWhoseDrugRemains() throws Exception {
        // The file starts with the same example content that Escenario loads, so the first update
        // yields the example's four drugs.
        Path archivo = archivo(Escenario.ejemplo().toString());
        Configuracion configuracion = abrirConfiguracion(Escenario.iniciar());
        // The url field is set after the screen is built, so the button's update posts to the
        // local server.
        configuracion.url = direccion(iniciarServidor(archivo));

        assertEquals(ACTUALIZADO, actualizar(configuracion));
        GestionDB db = new GestionDB();
        assertEquals(List.of("Amoxicilina", "Codeína", "Ibuprofeno", "Paracetamol"), Escenario.nombres(db.obtenerMedicamentosView(configuracion)));
        // Page 8, the one the glossary button opens, must now hold the glossary text from the
        // served file.
        assertTrue(db.getPagina(configuracion, 8).getContenidoPagina().contains("Glosario"));

        db.agregarFavorito("J01CA04", configuracion);
        db.agregarFavorito("R05DA04", configuracion);
        // Codeína's code R05DA04 is changed to R05DA99, so the next download no longer holds the
        // drug behind the second favourite.
        String sinCodeina = new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8)
                .replace("\"R05DA04\"", "\"R05DA99\"");
        Files.write(archivo, sinCodeina.getBytes(StandardCharsets.UTF_8));

        assertEquals(ACTUALIZADO, actualizar(configuracion));
        // Only J01CA04 stays a favourite, because its drug is still in the download.
        assertEquals(List.of("J01CA04"), List.of(db.getArrayFavoritos(configuracion)));
        // A second update with the same file must leave the favourites unchanged.
        assertEquals(ACTUALIZADO, actualizar(configuracion));
        assertEquals(List.of("J01CA04"), List.of(db.getArrayFavoritos(configuracion)));
    }

    @Test
    public void updateThatFailsShowsTheFailureAndLeavesTheCatalogue() throws Exception {
        Configuracion configuracion = abrirConfiguracion(Escenario.iniciarConCatalogo());
        // The port is free and nothing listens on it, so the connection fails like a lost internet
        // connection.
        configuracion.url = direccion(puertoLibre());

        assertEquals(SIN_CONEXION, actualizar(configuracion));
        // The same four rows that iniciarConCatalogo loaded show that the failed update left the
        // catalogue as it was.
        assertEquals(4, new GestionDB().obtenerMedicamentosView(configuracion).size());

        // A drug without its name, then two drugs under one id: the catalogue stays as it was.
        String ejemplo = Escenario.ejemplo().toString();
        // replaceFirst renames only the first nombre_medicamento key in the text, so exactly one
        // drug lacks its name.
        Path archivo = archivo(ejemplo.replaceFirst("\"nombre_medicamento\"", "\"nombre\""));
        configuracion.url = direccion(iniciarServidor(archivo));
        assertEquals(SIN_CONEXION, actualizar(configuracion));
        assertEquals(4, new GestionDB().obtenerMedicamentosView(configuracion).size());

        // The file is rewritten from the unchanged example with Codeína's code set to
        // Amoxicilina's, so two drugs share J01CA04. The running server picks this up on the next
        // request.
        Files.write(archivo, ejemplo.replace("\"R05DA04\"", "\"J01CA04\"").getBytes(StandardCharsets.UTF_8));
        assertEquals(SIN_CONEXION, actualizar(configuracion));
        assertEquals(4, new GestionDB().obtenerMedicamentosView(configuracion).size());
    }

    @Test
    public void sliderSavesTheSizeShowsItAndPagesUseIt() throws Exception {
        MainActivity main = Escenario.iniciarConCatalogo();
        Configuracion configuracion = abrirConfiguracion(main);
        SeekBar barra = configuracion.findViewById(R.id.seekBarConfiguracion);
        barra.setProgress(70);
        // The stop-tracking callback is called directly once the progress is set.
        shadowOf(barra).getOnSeekBarChangeListener().onStopTrackingTouch(barra);

        // Progress 70 is stored as "120", so the stored percentage is the bar position plus 50.
        assertEquals("120", Utilidades.obtenerPreferencias("tamanioTexto", configuracion));
        assertEquals("120%", ((TextView) configuracion.findViewById(R.id.tvAvanceSeekBar)).getText().toString());
        MenuMedicamentos indice = Escenario.abrir(main, R.id.btnIndice, MenuMedicamentos.class);
        Generalidades glosario = Escenario.abrir(indice, R.id.btnMedicamentosGlosario, Generalidades.class);
        // A page opened after the change zooms its web view to the saved 120.
        assertEquals(120, glosario.wvGeneralidades.getSettings().getTextZoom());
    }

    private static Configuracion abrirConfiguracion(MainActivity main) {
        return Escenario.abrir(main, R.id.btnHerramientas, Configuracion.class);
    }

    /** Runs the update button's two stages and returns the toast that ends them. */
    private static String actualizar(Configuracion configuracion) throws InterruptedException {
        // Resetting first means the wait below ends only on a toast from this click, not on one
        // left from an earlier update.
        ShadowToast.reset();
        configuracion.findViewById(R.id.btnActualizar).performClick();
        // Runs the main looper for up to 30 seconds, since the update's results are posted there.
        // If no toast arrives, the assertion on the returned text fails.
        Escenario.esperarHasta(() -> ShadowToast.getLatestToast() != null, 30000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A temporary file holding this content, for the stand-in to serve. */
    private static Path archivo(String contenido) throws java.io.IOException {
        Path archivo = Files.createTempFile("ftn", ".json");
        // The temporary file is removed when the test JVM exits.
        archivo.toFile().deleteOnExit();
        return Files.write(archivo, contenido.getBytes(StandardCharsets.UTF_8));
    }

    private static String direccion(int puerto) {
        // The server returns the file only for a POST to this path and answers 404 to anything
        // else.
        return "http://127.0.0.1:" + puerto + "/admin/medicamento/1/ftnsync";
    }

    private int iniciarServidor(Path archivo) throws Exception {
        int puerto = puertoLibre();
        // The child process runs FtnServer.java with the same JDK's java launcher. Its output goes
        // to target/ftn-server.log and its errors to the test's own error stream.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        servidor = new ProcessBuilder(java, "stubs/FtnServer.java", String.valueOf(puerto), archivo.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).redirectOutput(new File("target/ftn-server.log")).start();
        // Tries to connect every 100 ms until the server accepts. After 30 seconds it rethrows the
        // last connection failure.
        long limite = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket prueba = new Socket("127.0.0.1", puerto)) {
                return puerto;
            } catch (java.io.IOException noTodavia) {
                if (System.currentTimeMillis() > limite) throw noTodavia;
                Thread.sleep(100);
            }
        }
    }

    private static int puertoLibre() throws java.io.IOException {
        // Port 0 lets the system pick a free port. The socket closes on return, so nothing listens
        // there until a server is started on that port.
        try (ServerSocket libre = new ServerSocket(0)) {
            return libre.getLocalPort();
        }
    }
}
