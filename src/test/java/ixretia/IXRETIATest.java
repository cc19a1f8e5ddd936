/*
 * Plays examples/aventura.adv the way a player would, sending synthetic mouse events to the
 * IXRETIA window and checking results in two places: the text the game prints to System.out and
 * the static room lists. Setup has a fixed order. It redirects System.out, clears the static
 * collections, parses the script, builds the window on the Swing thread, and then waits for a
 * current room. Because the IXRETIA and IXRETIAApplet collections are static, they outlive each
 * test and must be reset. The later tests build parser classes such as Cuarto, Accion, Evento and
 * Inventario straight from script text, with no mouse involved.
 */
package ixretia;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Juega examples/aventura.adv con el raton, como lo haria un jugador, en la ventana de IXRETIA.
public class IXRETIATest {
	/**
	 * Panel points that the tests click to choose a verb before clicking a thing.
	 */
	static final int[] MIRAR = {200, 440}, COGER = {40, 440}, ABRIR = {100, 400}, HABLAR = {100, 450}, ANDAR = {40, 340}, DAR = {40, 400}, USAR = {100, 340};
	/**
	 * Panel points of things in the starting room, as the tests use them.
	 */
	static final int[] CUADRO = {280, 125}, LLAVE = {415, 283}, MONEDA = {338, 292}, PUERTA = {555, 220}, GUARDIA = {320, 250};

	IXRETIA x;
	/**
	 * Kept so that cerrar can restore the real console.
	 */
	PrintStream salida = System.out;
	/**
	 * Collects everything the game prints, and dice polls it.
	 */
	ByteArrayOutputStream consola = new ByteArrayOutputStream();

	@Before
	public void abrir() throws Exception {
		// Autoflush sends each println to consola at once, so dice can see lines printed by action
		// threads.
		System.setOut(new PrintStream(consola, true));
		// The static lists survive from earlier tests, so without clearing them the counts checked
		// in analizaElEjemploConElSistemaPorDefecto would grow with every test.
		IXRETIA.habitaciones.clear();
		IXRETIA.accionesglobales.clear();
		IXRETIA.procedimientos.clear();
		IXRETIA.parametros = 1;
		IXRETIA.AnalizarEntrada(new Preprocesador(IXRETIA.LeerEntrada(new File("examples/aventura.adv"))).getRetorno());
		// invokeAndWait blocks until the window exists, so the wait below never reads a null x.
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
		// Disposes every frame, including the one opened by VisorApplet.main.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	void raton(int id, int px, int py) throws Exception {
		// Each event is a button-1 event with a click count of 1, dispatched on the Swing thread,
		// and the call returns only after the panel has handled it.
		SwingUtilities.invokeAndWait(() -> x.panel.dispatchEvent(new MouseEvent(x.panel, id, System.currentTimeMillis(), 0, px, py, 1, false, MouseEvent.BUTTON1)));
	}

	void clic(int[] p) throws Exception {
		// A move comes before each click so the panel sees the pointer at that point first, as it
		// would with a real mouse.
		raton(MouseEvent.MOUSE_MOVED, p[0], p[1]);
		raton(MouseEvent.MOUSE_CLICKED, p[0], p[1]);
	}

	void esperar(BooleanSupplier condicion) throws Exception {
		// Polls up to 100 times at 100 ms each, about ten seconds in all, then asserts once more
		// so a timeout fails the test.
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condicion.getAsBoolean());
	}

	void dice(String linea) throws Exception {
		// Searches all output so far, so a line printed earlier in the same test also satisfies
		// it.
		esperar(() -> consola.toString().contains(linea));
	}

	Elemento elemento(String cuarto, String nombre) {
		// Only the room's top-level elements are searched, and names are trimmed. The result is
		// null when the element has left the room, for example once it is taken.
		for (Object c : IXRETIA.habitaciones)
			if (((Cuarto) c).nombre.equals(cuarto))
				for (Object e : ((Cuarto) c).elementos)
					if (((Elemento) e).nombre.trim().equals(nombre)) return (Elemento) e;
		return null;
	}

	int variable(Elemento e, String nombre) {
		// Variables are stored as a flat list of name and value in turn. For ["n", 0], indexOf
		// gives 0 and get(1) gives 0. An absent name gives indexOf -1, so get(0) returns a name
		// and parseInt throws.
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
		// Index 1 depends on cocina being the second room declared in the script.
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
		// Taking the key moves it into the inventory holder's own elementos.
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
		// The extra wait gives a repeated rule time to print again. Equal first and last indexes
		// then mean the text appeared exactly once.
		Thread.sleep(500);
		String texto = consola.toString();
		assertEquals(texto.indexOf("chaval : una moneda de oro"), texto.lastIndexOf("chaval : una moneda de oro"));
	}

	@Test
	public void laPuertaSoloSeAbreConLaLlave() throws Exception {
		clic(ABRIR);
		clic(PUERTA);
		dice("chaval : esta cerrada con llave");
		// A locked door leaves the starting room unchanged.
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
		// Placing chaval at x 300 sets up the cocina event, which replies and puts him back at x
		// 60 when the pointer moves.
		chaval.getPosicion()[0] = 300;
		raton(MouseEvent.MOUSE_MOVED, 600, 100);
		dice("guardia : no te acerques tanto");
		assertEquals(60, chaval.getPosicion()[0]);

		clic(HABLAR);
		clic(GUARDIA);
		assertTrue(IXRETIA.sistem.paneldeconversacion);
		// Options are read here by 0-based index, but getOpcion below reports the second row as 2.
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
		// Both the name and the stored extensions are lower-cased, so OTRA.ADV passes.
		assertTrue(x.filtroadv.accept(new File("OTRA.ADV")));
		assertFalse(x.filtroadv.accept(new File("examples/principal.png")));
		// Without a dot lastIndexOf gives -1, so a name that is just "adv" is rejected.
		assertFalse(x.filtroadv.accept(new File("adv")));
	}

	@Test
	public void sinGuionMuestraElUsoYSale() throws Exception {
		// Runs a separate JVM on target/classes, so the classes must be compiled there first.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "ixretia.IXRETIA", "noexiste.adv").start();
		// Reading all output before waitFor keeps a full pipe from blocking the child.
		String texto = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(texto.contains("Uso: java IXRETIA.jar aventura1.adv ... aventuraN.adv"));
	}

	@Test
	public void elAppletEnSuAnfitrionJuegaElEjemplo() throws Exception {
		// The applet keeps its own static lists, separate from those of IXRETIA.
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
		// Takes the visible frame that is not x, the one VisorApplet.main opened, and expects the
		// applet as its first component.
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f != x) applet = (IXRETIAApplet) ((javax.swing.JFrame) f).getContentPane().getComponent(0);
		Aventura panel = applet.panel;
		// Paints into an off-screen image so that drawing runs without depending on what is on
		// screen.
		SwingUtilities.invokeAndWait(() -> panel.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics()));
		assertEquals("principal", panel.habitacionActual.nombre);
	}

	// Ejecuta un guion de acciones en el cuarto actual, en su propio hilo, como lo hace el raton.
	Thread ejecutar(String guion) {
		// The EjecutarAcciones constructor alone runs the script, so the thread ends when the
		// actions finish.
		Thread t = new Thread(() -> new EjecutarAcciones(IXRETIA.sistem, new Accion(guion).acciones, IXRETIA.habitaciones, null, x.panel));
		t.start();
		return t;
	}

	Vector expresion(Object... partes) {
		// Builds a comparison as a raw Vector: an operation code followed by its operands.
		return new Vector(Arrays.asList(partes));
	}

	@Test
	public void elPreprocesadorQuitaSoloLosComentarios() {
		assertTrue(new Preprocesador("a /* b */ c\n").getRetorno().contains("c"));
		assertTrue(new Preprocesador("// ver /* nota\nDI x 'y')\n").getRetorno().contains("DI x 'y')"));
	}

	@Test
	public void losBloquesDelCuartoYDelElementoSeLeenUnaVez() {
		Cuarto c = new Cuarto("ELEMENTO llave {\n  VARIABLE\n  {\n    ENTERO {\n      n\n    }\n  }\n"
				+ "  ELEMENTO asa EXTIENDE llave\n  {\n    ENTERO { m }\n  }\n}\n"
				+ "INSTRUCCION Mirar llave {\n  SI\n  {\n    EQ n 1\n  }\n  ENTONCES\n  {\n    LET n 2\n  }\n}\n"
				+ "ELEMENTO puerta\n{\n  POSICION { 5 6 0 }\n}\n", "c");
		Elemento llave = (Elemento) c.elementos.get(0);
		assertEquals("llave", llave.nombre);
		// An ENTERO variable is stored as its name followed by a starting value of 0.
		assertEquals(Arrays.asList("n", 0), llave.variables);
		Elemento asa = (Elemento) llave.elementos.get(0);
		assertEquals("asa", asa.nombre);
		assertEquals(Arrays.asList("m", 0), asa.variables);
		assertEquals(1, c.acciones.size());
		assertEquals(3, ((Accion) c.acciones.get(0)).acciones.get(0).size());
		assertEquals(5, ((Elemento) c.elementos.get(1)).getPosicion()[0]);
	}

	@Test
	public void lasAccionesSeAnalizanConSuCodigo() {
		// Each action's first slot holds the numeric code the parser assigns to its keyword.
		assertEquals(305, new Accion("RAND n\n").acciones.get(0).get(0));
		Vector<Vector> posicion = new Accion("SELECCIONARPOSICION llave 1 2 0\n").acciones;
		assertEquals(1, posicion.size());
		assertEquals(5, posicion.get(0).get(0));
		Vector<Vector> si = new Accion("SI\n{\nEQI n 1\n}\nENTONCES\n{\nDI chaval '{hola}')\n}\nLET n 3\n").acciones;
		assertEquals(2, ((Vector) si.get(0).get(1)).get(0));
		assertEquals("{hola}", ((Vector) ((Vector) si.get(0).get(2)).get(0)).get(2));
		assertEquals(303, si.get(1).get(0));
	}

	@Test
	public void elEventoLeeSusBloquesSiOtro() {
		Evento e = new Evento("{\nSI {\nCOLISION a b\n}\nENTONCES\n{\nDI a '{hola}')\n}\nOTRO\n{\nDI a '{no}')\n}\n}\n");
		assertEquals(Arrays.asList(0, "a", "b"), e.condicion);
		assertEquals(2, e.acciones.size());
		assertEquals("{hola}", ((Vector) e.acciones.get(0)).get(2));
		assertEquals("{no}", ((Vector) e.acciones.get(1)).get(2));
		Evento dos = new Evento("{\nSI\n{\n\nAND a b\n}\nENTONCES\n{\nLET x 1\n}\nSI\n{\nCOLISION a b\n}\nENTONCES\n{\nLET x 2\n}");
		assertEquals(100, dos.condicion.get(0));
		assertEquals(2, dos.acciones.size());
	}

	@Test
	public void elProcedimientoYLaInstruccionGlobalAcabanEnSuLlave() {
		String cuerpo = "\n{\nSI\n{\nEQ n 1\n}\nENTONCES\n{\nLET n 2\n}\nDI a '{x}')\n}\nLET n 4\n";
		Vector<Vector> proc = new Procedimiento("PROCEDIMIENTO p" + cuerpo, "p").acciones.get(0).acciones;
		// The LET after the closing brace lies outside the procedure, so the body ends with SI
		// followed by DI.
		assertEquals(12, proc.get(proc.size() - 2).get(0));
		assertEquals("{x}", proc.lastElement().get(2));
		IXRETIAApplet.accionesglobales.clear();
		IXRETIAApplet.AnalizarEntrada("INSTRUCCION Mirar *" + cuerpo);
		// Both parsers must stop the global instruction at its own closing brace.
		assertEquals(2, ((Accion) IXRETIAApplet.accionesglobales.get(0)).acciones.size());
		IXRETIA.AnalizarEntrada("INSTRUCCION Mirar *" + cuerpo);
		assertEquals(2, ((Accion) IXRETIA.accionesglobales.lastElement()).acciones.size());
	}

	@Test
	public void elInventarioLeeSuTamano() {
		assertEquals(12, new Inventario("TAMAÑO { 12}\n").TAMANO);
	}

	@Test
	public void lasComparacionesMiranSoloLosElementosConLasVariables() {
		Cuarto c = new Cuarto("ELEMENTO a\n{\nVARIABLE\n{\nENTERO { x }\nENTERO { y }\n}\n}\nELEMENTO b\n{\nVARIABLE\n{\nENTERO { z }\n}\n}\n", "c");
		Vector vari = ((Elemento) c.elementos.get(0)).variables;
		vari.set(1, 5);
		vari.set(3, 3);
		// With x set to 5 and y set to 3, operation 10 on x and y and operation 5 on x and x must
		// both hold.
		assertTrue(new Comparar(expresion(10, "x", "y"), c).getResultado());
		assertTrue(new Comparar(expresion(5, "x", "x"), c).getResultado());
		// Elements that have no such variables make the comparison false.
		assertFalse(new Comparar(expresion(0, "chaval", "nadie"), (Cuarto) IXRETIA.habitaciones.get(0)).getResultado());
	}

	@Test
	public void laAnimacionSinTiraParaUnaAccionUsaOtra() {
		Animacion a = new Animacion("0 0 \"examples/chaval.png\" 1\n1 3 \"examples/chaval.png\" 1\n");
		// No strip is given for action 8, yet an image must still come back.
		assertNotNull(a.getImagenEn(8));
	}

	@Test
	public void elPanelDeConversacionSeLimpiaYSePintaSinFlechas() throws Exception {
		PanelConversacion p = IXRETIA.sistem.panelconversacion;
		p.limpiarPanel();
		SwingUtilities.invokeAndWait(() -> {
			// A null option and an empty inventory image list must not make paint throw.
			p.opciones.set(1, null);
			IXRETIA.sistem.inventario.imagenes.clear();
			IXRETIA.sistem.paneldeconversacion = true;
			x.panel.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
	}

	@Test
	public void moverYCaminarAQuienNoEstaNoParanLoQueSigue() throws Exception {
		// MOVER and CAMINAR on an absent element must not stop the DI that follows.
		ejecutar("MOVER nadie 100 300 0\nDORMIR 500\nCAMINAR nadie 100 300\nDORMIR 500\nDI chaval 'sigo')\n");
		dice("chaval : sigo");
	}

	@Test
	public void moverLlevaAlQueSeNombroAunqueLaSiguienteAccionNombreOtro() throws Exception {
		ejecutar("MOVER chaval 100 300 0\nSELECCIONARTINTA cuadro 3\n");
		esperar(() -> elemento("principal", "chaval").getPosicion()[0] == 100);
		// Only the element named in MOVER moves, so cuadro keeps x 250.
		assertEquals(250, elemento("principal", "cuadro").getPosicion()[0]);
	}

	@Test
	public void girarNoCortaLoQueSeEstaDiciendo() throws Exception {
		ejecutar("DI chaval 'uno')\nGIRAR chaval cuadro\nDI chaval 'dos')\n");
		dice("chaval : uno");
		// After 1.5 s "dos" must still be missing, showing that GIRAR waited for "uno" to finish.
		Thread.sleep(1500);
		assertFalse(consola.toString().contains("chaval : dos"));
		dice("chaval : dos");
	}

	@Test
	public void darAQuienYaLoTieneNoLoMueve() throws Exception {
		// The join timeouts keep a hung action from hanging the test, and isAlive then checks that
		// DAR finished.
		ejecutar("COGER chaval moneda\n").join(5000);
		Elemento chaval = elemento("principal", "chaval");
		Thread dar = ejecutar("DAR chaval moneda\n");
		dar.join(5000);
		assertFalse(dar.isAlive());
		assertEquals(1, chaval.elementos.size());
	}

	@Test
	public void unVerboDeDosPartesNoBloqueaElRaton() throws Exception {
		// Two-part verbs left unfinished, such as DAR and USAR, must not block a later Mirar.
		clic(DAR);
		clic(LLAVE);
		clic(CUADRO);
		clic(USAR);
		clic(CUADRO);
		clic(PUERTA);
		clic(MIRAR);
		clic(CUADRO);
		dice("chaval : es un cuadro muy feo");
	}
}
