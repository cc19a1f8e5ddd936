package ixretia;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Juega examples/aventura.adv con el raton, como lo haria un jugador, en la ventana de IXRETIA.
public class IXRETIATest {
	static final int[] MIRAR = {200, 440}, COGER = {40, 440}, ABRIR = {100, 400}, HABLAR = {100, 450}, ANDAR = {40, 340};
	static final int[] CUADRO = {280, 125}, LLAVE = {415, 283}, MONEDA = {338, 292}, PUERTA = {555, 220}, GUARDIA = {320, 250};

	IXRETIA x;
	PrintStream salida = System.out;
	ByteArrayOutputStream consola = new ByteArrayOutputStream();

	@Before
	public void abrir() throws Exception {
		System.setOut(new PrintStream(consola, true));
		IXRETIA.habitaciones.clear();
		IXRETIA.accionesglobales.clear();
		IXRETIA.procedimientos.clear();
		IXRETIA.parametros = 1;
		IXRETIA.AnalizarEntrada(new Preprocesador(IXRETIA.LeerEntrada(new File("examples/aventura.adv"))).getRetorno());
		SwingUtilities.invokeAndWait(() -> {
			x = new IXRETIA();
			x.setSize(640, 480);
			x.setVisible(true);
		});
		esperar(() -> x.panel.habitacionActual != null);
	}

	@After
	public void cerrar() {
		System.setOut(salida);
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	void raton(int id, int px, int py) throws Exception {
		SwingUtilities.invokeAndWait(() -> x.panel.dispatchEvent(new MouseEvent(x.panel, id, System.currentTimeMillis(), 0, px, py, 1, false, MouseEvent.BUTTON1)));
	}

	void clic(int[] p) throws Exception {
		raton(MouseEvent.MOUSE_MOVED, p[0], p[1]);
		raton(MouseEvent.MOUSE_CLICKED, p[0], p[1]);
	}

	void esperar(BooleanSupplier condicion) throws Exception {
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condicion.getAsBoolean());
	}

	void dice(String linea) throws Exception {
		esperar(() -> consola.toString().contains(linea));
	}

	Elemento elemento(String cuarto, String nombre) {
		for (Object c : IXRETIA.habitaciones)
			if (((Cuarto) c).nombre.equals(cuarto))
				for (Object e : ((Cuarto) c).elementos)
					if (((Elemento) e).nombre.trim().equals(nombre)) return (Elemento) e;
		return null;
	}

	int variable(Elemento e, String nombre) {
		return Integer.parseInt(e.variables.get(e.variables.indexOf(nombre) + 1).toString());
	}

	void cogerLaLlave() throws Exception {
		clic(COGER);
		clic(LLAVE);
		assertNull(elemento("principal", "llave"));
	}

	@Test
	public void analizaElEjemploConElSistemaPorDefecto() {
		assertEquals(2, IXRETIA.habitaciones.size());
		assertEquals(1, IXRETIA.accionesglobales.size());
		assertEquals("principal", IXRETIA.sistem.habitacionInicial);
		assertEquals(480, IXRETIA.sistem.PANTALLAVERTICAL);
		assertEquals(10, IXRETIA.sistem.getVerbos().size());
		assertEquals("Mirar", x.panel.verbodefecto.nombre);
		for (String n : new String[] {"chaval", "cuadro", "llave", "moneda", "puerta"}) assertNotNull(n, elemento("principal", n));
		Cuarto cocina = (Cuarto) IXRETIA.habitaciones.get(1);
		assertEquals(1, cocina.eventos.size());
		assertEquals(1, cocina.procedimiento.size());
		assertEquals("examples/musica.mid", x.panel.habitacionActual.sonidofondo);
	}

	@Test
	public void mirarDiceYCogerGuardaEnElInventario() throws Exception {
		clic(CUADRO);
		dice("chaval : es un cuadro muy feo");
		cogerLaLlave();
		Elemento chaval = elemento("principal", "chaval");
		assertEquals("llave", ((Elemento) chaval.elementos.get(0)).nombre.trim());
		assertEquals(1, variable(chaval, "tengollave"));
	}

	@Test
	public void elInventarioEjecutaSuReglaUnaVez() throws Exception {
		cogerLaLlave();
		clic(COGER);
		clic(MONEDA);
		assertEquals(1, variable(elemento("principal", "chaval"), "monedas"));
		// La moneda es el segundo objeto: primera columna, segunda fila.
		clic(MIRAR);
		clic(new int[] {320, 430});
		dice("chaval : una moneda de oro");
		Thread.sleep(500);
		String texto = consola.toString();
		assertEquals(texto.indexOf("chaval : una moneda de oro"), texto.lastIndexOf("chaval : una moneda de oro"));
	}

	@Test
	public void laPuertaSoloSeAbreConLaLlave() throws Exception {
		clic(ABRIR);
		clic(PUERTA);
		dice("chaval : esta cerrada con llave");
		assertEquals("principal", IXRETIA.sistem.habitacionInicial);
		cogerLaLlave();
		clic(ABRIR);
		clic(PUERTA);
		esperar(() -> x.panel.habitacionActual.nombre.equals("cocina"));
		assertNotNull(elemento("cocina", "chaval"));
	}

	@Test
	public void andarLlevaAlChavalHastaElPunto() throws Exception {
		clic(ANDAR);
		clic(new int[] {300, 200});
		esperar(() -> elemento("principal", "chaval").getPosicion()[0] > 100);
	}

	@Test
	public void enLaCocinaElEventoYLaConversacion() throws Exception {
		cogerLaLlave();
		clic(ABRIR);
		clic(PUERTA);
		esperar(() -> x.panel.habitacionActual.nombre.equals("cocina"));
		Elemento chaval = elemento("cocina", "chaval");
		chaval.getPosicion()[0] = 300;
		raton(MouseEvent.MOUSE_MOVED, 600, 100);
		dice("guardia : no te acerques tanto");
		assertEquals(60, chaval.getPosicion()[0]);

		clic(HABLAR);
		clic(GUARDIA);
		assertTrue(IXRETIA.sistem.paneldeconversacion);
		assertEquals("adios", IXRETIA.sistem.panelconversacion.opciones.get(1));
		// Segunda fila del panel: 'adios'.
		clic(new int[] {100, 370});
		assertEquals(2, IXRETIA.sistem.panelconversacion.getOpcion());
		raton(MouseEvent.MOUSE_ENTERED, 300, 100);
		dice("guardia : adios, chaval");
		assertFalse(IXRETIA.sistem.paneldeconversacion);
		assertEquals(0, variable(chaval, "resp"));
	}

	@Test
	public void elFiltroAceptaCarpetasYGuionesAdv() {
		assertEquals("Archivos de Aventura", x.filtroadv.getDescription());
		assertTrue(x.filtroadv.accept(new File("examples")));
		assertTrue(x.filtroadv.accept(new File("OTRA.ADV")));
		assertFalse(x.filtroadv.accept(new File("examples/principal.png")));
		assertFalse(x.filtroadv.accept(new File("adv")));
	}

	@Test
	public void sinGuionMuestraElUsoYSale() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "ixretia.IXRETIA", "noexiste.adv").start();
		String texto = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(texto.contains("Uso: java IXRETIA.jar aventura1.adv ... aventuraN.adv"));
	}

	@Test
	public void elAppletEnSuAnfitrionJuegaElEjemplo() throws Exception {
		IXRETIAApplet.habitaciones.clear();
		IXRETIAApplet.accionesglobales.clear();
		SwingUtilities.invokeAndWait(() -> {
			try {
				VisorApplet.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(2, IXRETIAApplet.habitaciones.size());
		IXRETIAApplet applet = null;
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f != x) applet = (IXRETIAApplet) ((javax.swing.JFrame) f).getContentPane().getComponent(0);
		Aventura panel = applet.panel;
		SwingUtilities.invokeAndWait(() -> panel.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics()));
		assertEquals("principal", panel.habitacionActual.nombre);
	}
}
