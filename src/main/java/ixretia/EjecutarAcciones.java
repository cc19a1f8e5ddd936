/*
 * Interprets a list of script actions against the current room. The constructor first finds the
 * room whose name equals the system's starting room, then walks the action vectors in order and
 * dispatches each one on the integer code in its first slot. Quick actions change elements, system
 * fields or element variables directly on the calling thread, while speech, moving, walking and
 * loops run on new threads. The shared flag hablando acts as a busy marker: blocking actions poll
 * it before they start, and it is set when a background thread is started and cleared when that
 * thread finishes. Conditions and loops evaluate a Comparar on a nested vector and run their body by
 * building a new EjecutarAcciones, so all the work happens inside constructors.
 */
package ixretia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

/** Crear las funciones para ejecutar las acciones de los distintos objetos */
public class EjecutarAcciones extends Thread {

	// Constantes de procedimientos
	final int DI = 0;
	/**
	 * Action codes compared with the first slot of each action; the switch in the constructor has
	 * cases for some of them, and a code with no case simply falls through and does nothing.
	 */
	final int MOVER = 1;
	final int GIRAR = 2;
	final int ESPERAR = 3;
	final int SALIR = 4;
	final int SELECCIONARPOSICION = 5;
	final int SELECCIONARTINTA = 6;
	final int SELECCIONARETIQUETA = 7;
	final int SELECCIONARJUGADOR = 8;
	final int DORMIR = 9;
	final int CAMINAR = 10;
	final int SALTAR = 11;
	final int SI = 12;
	final int ENTONCES = 13;
	final int OTRO = 14;
	final int MIENTRAS = 15;
	final int PARA = 16;
	final int COLOCAR = 17;
	final int LOCALIZAR = 18;
	final int DAR = 19;
	final int ACTIVARPANEL = 20;
	final int LIMPIARPANEL = 21;
	final int ADDPREGUNTA = 22;
	final int ESPERARESPUESTA = 23;
	final int SELECCIONARACTITUD = 24;
	final int SELECCIONARANIMACION = 25;
	final int LLAMAPROCEDIMIENTO = 26;
	final int TRANSICION = 27;
        final int COGER = 28;

        // Variables
        final int ADD = 301;
        /**
         * Variable operation codes share the same switch as the procedures.
         */
        final int ADDV = 302;
        final int LET = 303;
        final int MULT = 304;
        final int RAND = 305;

	/**
	 * Element list of the room found in the constructor; it is the same Vector object as
	 * habi.elementos, so additions and removals through either name affect the one list.
	 */
	Vector elementos;
	Sistema sis;
	/**
	 * Busy flag shared by the interpreting thread and the threads it starts: it is set before a
	 * speech or movement thread starts, and that thread resets it at the end; DI, MOVER, ESPERAR
	 * and CAMINAR wait while it is true.
	 */
	volatile boolean hablando = false;
	/**
	 * Name of the target of the latest action; the spawned runnables take a copy of it when they
	 * are made, so a later action does not change whom they act on.
	 */
	String personaje;
	/**
	 * Room the actions work on, chosen by name from the vector passed in; COLOCAR may point it to
	 * another room later.
	 */
	Cuarto habi;

	/**
	 * All actions run during construction: room is the list of Cuarto rooms, acciones holds one
	 * Vector per action, g is only handed on to nested interpreters, and propietario is the panel
	 * that is drawn on and repainted. Nested bodies are run by calling this constructor again with
	 * the same rooms and panel.
	 */
	public EjecutarAcciones(Sistema sistema, Vector acciones, Vector room,
			Graphics g, final JPanel propietario) { // Usando el vector room,
													// podemos pasar cualquier
													// vector de habitaciones
													// proveniente de cualquier
													// otra instancia y
													// fichero.
		for (int f = 0; f < room.size(); f++) { // Recorremos todas las
												// habitaciones.
			if (((Cuarto) room.get(f)).nombre.equals(sistema.habitacionInicial)) { // Hacemos
																					// coincidir
																					// el
																					// nombre
																					// de
																					// la
																					// habitacion
																					// en
																					// la
																					// que
																					// nos
																					// encontramos
				habi = (Cuarto) room.get(f); // Recogemos esa habitacion en un
												// objeto de la clase Cuarto
			}
		}

		// The loop above keeps the last room whose name matches; if none matches, habi is still
		// null here and this dereference throws NullPointerException.
		elementos = habi.elementos; // Recogemos los elementos de esa habitacion
		sis = sistema;
		// FASE DE EJECUCION DEL PROGRAMA
		for (int i = 0; i < acciones.size(); i++) {
			final Vector accion = (Vector) acciones.get(i);
			// Slot 0 holds the action code; toString followed by parseInt turns it into the switch
			// key, so a code that is not numeric throws NumberFormatException.
			final int clase = Integer.parseInt(accion.get(0).toString());

			switch (clase) {
			// Slot 1 is the speaker's name and slot 2 the text. Position, image height and ink
			// come from the element with that trimmed name; if several match the last wins, and if
			// none matches pos stays {0,0,0} and alto stays 0.
			case DI: { // Procedimiento DI
				System.out.println("Instruccion DI");
				personaje = accion.get(1).toString().trim();
				int tinta = -1;
				int[] pos = new int[3];
				int alto = 0;
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						pos = ele.getPosicion();
						alto = (ele.getImagen()).getHeight(null);
						if (ele.tinta != -1)
							tinta = ele.tinta;
					}
				}
				final int posx = pos[0];
				int escalaAlto = 0;
				// With a nonzero scale z the y point is y minus z percent of the image height, for
				// example y=300, z=50 and height 120 give 240; with z equal to 0 it is y minus the
				// height, so y=300 and height 120 give 180.
				if (pos[2] != 0) {
					double esc = pos[2] / 100.0;
					escalaAlto = pos[1] - (int) (esc * alto);
				} else
					escalaAlto = pos[1] - alto;
				final int posy = escalaAlto;
				// Copies into final locals because the anonymous Runnable can only read final
				// local variables.
				final int tin = tinta;
				final String texto = accion.get(2).toString();
				final String actor = personaje;
				// Holds this interpreter until any earlier speech or movement thread has cleared
				// the flag, so the new line is not drawn over a running one.
				while (hablando == true) { // Si el sistema esta hablando en ese
											// momento, esperamos.
					try {
						sleep(250);
					} catch (InterruptedException e) {
					}
				}
				// Draws the text once with the panel's Graphics, leaves it visible for 2.5 s, and
				// then repaints the panel to remove it.
				Runnable miRunnableDi = new Runnable() {
					public void run() {
						hablando = true;
						Graphics h = propietario.getGraphics();
						h.setFont(sis.fuente);
						// Green is the default; ink codes 0 to 9 each pick a fixed colour, and any
						// other value, including -1, keeps green.
						h.setColor(Color.GREEN);
						if (tin != -1) {
							switch (tin) {
							case 0:
								h.setColor(Color.BLACK);
								break;
							case 1:
								h.setColor(Color.BLUE);
								break;
							case 2:
								h.setColor(Color.RED);
								break;
							case 3:
								h.setColor(Color.PINK);
								break;
							case 4:
								h.setColor(Color.GREEN);
								break;
							case 5:
								h.setColor(Color.CYAN);
								break;
							case 6:
								h.setColor(Color.YELLOW);
								break;
							case 7:
								h.setColor(Color.WHITE);
								break;
							case 8:
								h.setColor(Color.GRAY);
								break;
							case 9:
								h.setColor(Color.ORANGE);
								break;
							}
						}
						// The text is placed 10 px to the left of and 10 px above the computed
						// point.
						h.drawString(texto, posx - 10, posy - 10);
						h.dispose();
						System.out.println(actor + " : " + texto);
						try {
							Thread.sleep(2500);
						} catch (InterruptedException e) {
						}
						// Text drawn through getGraphics is not kept by Swing, so updating the
						// whole panel is what clears it.
						propietario.update(propietario.getGraphics());
						hablando = false;
					}
				};
				Thread hilo = new Thread(miRunnableDi);
				hablando = true;
				hilo.start();
				break;
			}
			// Slot 1 is the element's name and slots 2 to 4 are the target coordinates; each must
			// parse as an int.
			case MOVER: {
				System.out.println("Instruccion Mover");
				final int posFinX = (Integer.parseInt(accion.get(2).toString()));
				final int posFinY = (Integer.parseInt(accion.get(3).toString()));
				final int posFinZ = (Integer.parseInt(accion.get(4).toString()));
				personaje = accion.get(1).toString().trim();
				while (hablando == true) { // Si el sistema esta hablando en ese
											// momento, esperamos.
					try {
						sleep(250);
					} catch (InterruptedException e) {
					}
				}
				// For each element in the room, the thread builds a screen-sized image from the
				// room mask and samples the target pixel, and then acts only on the element whose
				// trimmed name matches.
				final String actor = personaje;
				Runnable miRunnableAndar = new Runnable() {
					public void run() {
						hablando = true;
						for (int j = 0; j < elementos.size(); j++) {
							Elemento ele = (Elemento) elementos.get(j);
							Color mascolor = Color.WHITE;
							BufferedImage bufferedImage = new BufferedImage(
									sis.PANTALLAHORIZONTAL,
									sis.PANTALLAVERTICAL,
									BufferedImage.TYPE_INT_RGB);
							// With no mask the colour stays white, so the move goes ahead.
							if (habi.getMascara() != null) {
								Image mascara = habi.getMascara().getImage();
								int alto = mascara.getHeight(null);
								int ancho = mascara.getWidth(null);
								// A mask taller than the screen is drawn shifted up by the excess
								// so its lower part lines up with the screen, for example a 700 px
								// mask on a 600 px screen is drawn at y = -100; horizontally it is
								// drawn at x = 0.
								if (alto > sis.PANTALLAVERTICAL) {
									alto = alto - sis.PANTALLAVERTICAL;
								} else {
									alto = 0;
								}
								if (ancho > sis.PANTALLAHORIZONTAL) {
									ancho = 0;
								} else {
									ancho = 0;
								}
								Graphics masgra = bufferedImage.createGraphics();
								masgra.drawImage(mascara, -ancho, -alto, null);
								masgra.dispose();
								// getRGB throws if the target lies outside the screen-sized
								// buffer, so targets must be within 0 to PANTALLAHORIZONTAL-1
								// across and 0 to PANTALLAVERTICAL-1 down.
								mascolor = new Color(bufferedImage.getRGB(
										posFinX, posFinY)); // Capturo el color
															// del pixel para
															// comprobar si el
															// objeto puede
															// moverse alli o
															// no.
							}
							// A black mask pixel marks a blocked spot: the element shows a fixed
							// line above its head for 2.5 s and does not move.
							if (mascolor.equals(Color.BLACK)
									&& actor.equals(ele.nombre.trim())) {
								int[] posi = new int[3];
								posi = ele.getPosicion();
								Graphics h = propietario.getGraphics();
								h.setFont(sis.fuente);
								h.setColor(Color.GREEN);
								h.drawString("No puedo ir ahi", posi[0] - 10,
										posi[1] - (ele.getImagen()).getHeight(null) - 10);
								h.dispose();
								try {
									Thread.sleep(2500);
								} catch (InterruptedException e) {
								}
								propietario.update(propietario.getGraphics());
							}
							// Only a pure white pixel allows the walk; any colour that is neither
							// black nor white does nothing for the element.
							if (mascolor.equals(Color.WHITE)
									&& actor.equals(ele.nombre.trim())) {
								// Aqui coge la posición del elemento en si
								int[] posi = new int[3];
								posi = ele.getPosicion(); // Obtengo su posicion
															// actual, se que no
															// la necesito pero
															// la utilizo para
															// el bucle de
															// repeticion para
															// que la condicion
															// del while se
															// cumpla.
								Image elementoImagen = ele.getImagen(); // Obtengo
																		// la
																		// imagen
																		// del
																		// personaje
								int posH = elementoImagen
										.getHeight(propietario); // Obtengo el
																	// alto
								int posW = elementoImagen
										.getWidth(propietario); // Obtengo el
																// ancho
								int posHsinescala = posH; // Me guardo el valor
															// del alto original
															// sin aplicarle la
															// escala.
								final int OFFSET = 1; // Offset es la distancia
														// para caminar de pixel
														// en pixel a una
														// velocidad de 1
														// pixel/ciclo de bucle.

								while (posi[0] != posFinX || posi[1] != posFinY) { // Mientras
																					// la
																					// posicion
																					// actual
																					// del
																					// elemento
																					// x
																					// e
																					// y
																					// sean
																					// distintas
																					// a
																					// la
																					// posicion
																					// final
																					// x
																					// e
																					// y.
									if (posi[2] != 0) {
										// The cast applies to esc before the multiply, so a scale
										// of 50 gives a factor of 0 and a scale of 150 gives a
										// factor of 1.
										double esc = (double) posi[2] / 100;
										posH = (int) esc * posH; // Aplicamos la
																	// escala al
																	// alto y
																	// ancho de
																	// la imagen
										posW = (int) esc * posW;
									}
									// Each pass moves one pixel along one axis only, x first; y
									// starts to change only once x equals the target, so the path
									// forms an L.
									if (posFinX > posi[0]) { // Posicion final X
																// mayor que X
																// actual
										posi[0] = posi[0] + OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable X
																	// actual
										ele.setPosicion(posi[0], posi[1],
												posi[2]); // Cambiamos la
															// posicion del
															// elemento en la
															// habitacion
															// aumentando en X
															// el valor del
															// OFFSET.
										try {
											// Waits one frame, 1000/fps ms, after each step; an
											// fps of 0 makes this division throw
											// ArithmeticException.
											Thread.sleep(1000 / sis.fps);
										} catch (InterruptedException e) {
										}
										// Advances the sprite frame and picks the walking image
										// for the direction: 5 moving right, 7 moving left, 4 when
										// y grows, and 6 when y shrinks.
										ele.animacion.possprite++;
										ele.animacion.imagenamostrar = 5;
										propietario.update(propietario
												.getGraphics());
									} else if (posFinX < posi[0]) { // Posicion
																	// final X
																	// menor que
																	// X actual
										posi[0] = posi[0] - OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable X
																	// actual
										ele.setPosicion(posi[0], posi[1],
												posi[2]); // Cambiamos la
															// posicion del
															// elemento en la
															// habitacion
															// disminuyendo en
															// X el valor del
															// OFFSET.
										try {
											Thread.sleep(1000 / sis.fps);
										} catch (InterruptedException e) {
										}
										ele.animacion.possprite++;
										ele.animacion.imagenamostrar = 7;
										propietario.update(propietario
												.getGraphics());
									} else if (posFinY > posi[1]) { // Posicion
																	// final Y
																	// mayor que
																	// Y actual
										posi[1] = posi[1] + OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable Y
																	// actual
										ele.setPosicion(posi[0], posi[1],
												posi[2]); // Cambiamos la
															// posicion del
															// elemento en la
															// habitacion
															// aumentando en Y
															// el valor del
															// OFFSET.
										try {
											Thread.sleep(1000 / sis.fps);
										} catch (InterruptedException e) {
										}
										ele.animacion.possprite++;
										ele.animacion.imagenamostrar = 4;
										propietario.update(propietario
												.getGraphics());
									} else if (posFinY < posi[1]) { // Posicion
																	// final Y
																	// menor que
																	// Y actual
										posi[1] = posi[1] - OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable Y
																	// actual
										ele.setPosicion(posi[0], posi[1],
												posi[2]); // Cambiamos la
															// posicion del
															// elemento en la
															// habitacion
															// disminuyendo en
															// Y el valor del
															// OFFSET.
										try {
											Thread.sleep(1000 / sis.fps);
										} catch (InterruptedException e) {
										}
										ele.animacion.possprite++;
										ele.animacion.imagenamostrar = 6;
										propietario.update(propietario
												.getGraphics());
									}
									// A second frame wait runs on every pass, so each pixel takes
									// two frame periods, for example 100 ms per pixel at 10 fps.
									try {
										Thread.sleep(1000 / sis.fps);
									} catch (InterruptedException e) {
									}
								}
								// Image 0 is restored once the target is reached.
								ele.animacion.imagenamostrar = 0;
								propietario.update(propietario.getGraphics());
							}
						}
						// The flag is cleared whether or not the element moved, so that
						// waiting actions can go on.
						hablando = false;

					}
				};
				Thread hilo = new Thread(miRunnableAndar);
				hablando = true;
				hilo.start();
				break;
			}
			// Slot 1 names the element that turns and slot 2 the one it faces; names are compared
			// exactly, without trim, and if either is missing the comparison below throws
			// NullPointerException.
			case GIRAR: {
				System.out.println("Instrucci\u00f3n GIRAR");
				Elemento personaje1 = null; // Transformado en el elemento de la
											// clase Elemento para asi realizar
											// las comprobaciones posteriores.
				Elemento personaje2 = null;
				for (int j = 0; j < elementos.size(); j++) {
					if (((Elemento) (elementos.elementAt(j))).nombre
							.equals(accion.get(1).toString())) {
						personaje1 = (Elemento) elementos.elementAt(j);
					}
				}
				for (int j = 0; j < elementos.size(); j++) {
					if (((Elemento) (elementos.elementAt(j))).nombre
							.equals(accion.get(2).toString())) {
						personaje2 = (Elemento) elementos.elementAt(j);
					}
				}

				// Movimiento Objeto mira a Jugador
				if (personaje1.posicion[0] < personaje2.posicion[0]) {
					personaje1.animacion.imagenamostrar = 1;
					propietario.update(propietario.getGraphics());
				} else {
					personaje1.animacion.imagenamostrar = 3;
					propietario.update(propietario.getGraphics());
				}
				break;
			}
			case ESPERAR: { // Esperar a que haya acabado de realizar su accion.
				System.out.println("Instruccion Esperar");
				while (hablando == true) { // Si el sistema esta hablando en ese
											// momento, esperamos.
					try {
						sleep(250);
					} catch (InterruptedException e) {
					}
				}
				propietario.update(propietario.getGraphics());
				break;
			}
			case SALIR: { // Salir del juego
				// Ends the JVM at once, so later actions in this list and any running threads
				// stop.
				System.exit(0);
				break;
			}
			// Sets the position at once, without walking, for every element with the trimmed name.
			case SELECCIONARPOSICION: { // Seleccionar Posicion de un objeto.
				String nombrePersonaje = accion.get(1).toString().trim();
				personaje = nombrePersonaje;
				final int posFinX = (Integer.parseInt(accion.get(2).toString()));
				final int posFinY = (Integer.parseInt(accion.get(3).toString()));
				final int posFinZ = (Integer.parseInt(accion.get(4).toString()));
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						ele.setPosicion(posFinX, posFinY, posFinZ);
					}
				}
				break;
			}
			case SELECCIONARTINTA: {
				String nombrePersonaje = accion.get(1).toString().trim();
				personaje = nombrePersonaje;
				// The ink code stored here is read by later DI actions: 0 to 9 pick colours and -1
				// means none.
				final int tintasel = (Integer.parseInt(accion.get(2)
						.toString()));
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						ele.tinta = tintasel;
					}
				}
				break;
			}
			case SELECCIONARETIQUETA: {
				String nombrePersonaje = accion.get(1).toString().trim();
				personaje = nombrePersonaje;
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						// The new name is stored untrimmed, while lookups trim the stored names
						// before comparing them.
						ele.nombre = accion.get(2).toString();
					}
				}
				break;
			}
			case SELECCIONARJUGADOR: {
				// Stores the trimmed player name in the shared system object and repaints.
				sis.personaje = accion.get(1).toString().trim();
				propietario.update(propietario.getGraphics());
				break;
			}
			case DORMIR: {
				// Blocks this interpreter for the given milliseconds; a negative value makes sleep
				// throw IllegalArgumentException.
				int ms = Integer.parseInt(accion.get(1).toString().trim());
				try {
					sleep(ms);
				} catch (InterruptedException e) {
				}
				break;
			}
			case CAMINAR: { // Algoritmo para caminar
				System.out.println("Instruccion CAMINAR");
				personaje = accion.get(1).toString().trim();
				final int posFinX = (Integer.parseInt(accion.get(2).toString()));
				final int posFinY = (Integer.parseInt(accion.get(3).toString()));
				while (hablando == true) { // Si el sistema esta hablando en ese
											// momento, esperamos.
					try {
						// Here the wait is one frame long instead of 250 ms.
						sleep(1000 / sis.fps);
					} catch (InterruptedException e) {
					}
				}
				final String actor = personaje;
				Runnable miRunnableCaminar = new Runnable() {
					public void run() {
						hablando = true;
						for (int j = 0; j < elementos.size(); j++) {
							Elemento ele = (Elemento) elementos.get(j);
							if (actor.equals(ele.nombre.trim())) {
								// Aqui coge la posición del elemento en si
								int[] posi = new int[3];
								posi = ele.getPosicion(); // Obtengo su posicion
															// actual, se que no
															// la necesito pero
															// la utilizo para
															// el bucle de
															// repeticion para
															// que la condicion
															// del while se
															// cumpla.
								Image elementoImagen = ele.getImagen(); // Obtengo
																		// la
																		// imagen
																		// del
																		// personaje
								int posH = elementoImagen
										.getHeight(propietario); // Obtengo el
																	// alto
								int posW = elementoImagen
										.getWidth(propietario); // Obtengo el
																// ancho
								final int OFFSET = 1;
								// The target y is offset by the image height minus 10, so the
								// stored y ends at posFinY - posH + 10; for example, a target of
								// 400 with a 90 px image stops at 320.
								while (posi[0] != posFinX
										|| posi[1] != posFinY - (posH - 10)) { // Mientras
																				// la
																				// distancia
																				// a
																				// poner
																				// sea
																				// distinta...
									if (posFinX > posi[0]) { // Posicion final X
																// mayor que X
																// actual

										posi[0] = posi[0] + OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable X
																	// actual
										ele.setPosicion(posi[0], posi[1], 0); // Cambiamos
																				// la
																				// posicion
																				// del
																				// elemento
																				// en
																				// la
																				// habitacion
																				// aumentando
																				// en
																				// X
																				// el
																				// valor
																				// del
																				// OFFSET.
										propietario.update(propietario
												.getGraphics());
									}
									// Unlike MOVER, both axes can step in the same pass, so the
									// path runs diagonally until one axis matches; the scale is
									// written as 0 at every step.
									if (posFinX < posi[0]) { // Posicion final X
																// menor que X
																// actual
										posi[0] = posi[0] - OFFSET; // Actualizamos
																	// el valor
																	// de la
																	// variable X
																	// actual
										ele.setPosicion(posi[0], posi[1], 0); // Cambiamos
																				// la
																				// posicion
																				// del
																				// elemento
																				// en
																				// la
																				// habitacion
																				// disminuyendo
																				// en
																				// X
																				// el
																				// valor
																				// del
																				// OFFSET.
										propietario.update(propietario
												.getGraphics());
									}
									if (posFinY - (posH - 10) > posi[1]) { // Posicion
																			// final
																			// Y
																			// mayor
																			// que
																			// Y
																			// actual
										posi[1] = posi[1] + 1; // Actualizamos
																// el valor de
																// la variable Y
																// actual
										ele.setPosicion(posi[0], posi[1], 0); // Cambiamos
																				// la
																				// posicion
																				// del
																				// elemento
																				// en
																				// la
																				// habitacion
																				// aumentando
																				// en
																				// Y
																				// en
																				// un
																				// pixel.
										propietario.update(propietario
												.getGraphics());
									}
									if (posFinY - (posH - 10) < posi[1]) { // Posicion
																			// final
																			// Y
																			// menor
																			// que
																			// Y
																			// actual
										posi[1] = posi[1] - 1; // Actualizamos
																// el valor de
																// la variable Y
																// actual
										ele.setPosicion(posi[0], posi[1], 0); // Cambiamos
																				// la
																				// posicion
																				// del
																				// elemento
																				// en
																				// la
																				// habitacion
																				// disminuyendo
																				// en
																				// Y
																				// en
																				// un
																				// pixel.
										propietario.update(propietario
												.getGraphics());
									}
									// Each pass waits 10 ms no matter what fps is, and the panel
									// is repainted after every axis step.
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
									}
								}
							}
						}
						hablando = false;
					}
				};
				Thread hilo = new Thread(miRunnableCaminar);
				hablando = true;
				hilo.start();
				break;
			}
			case SALTAR: {
				System.out.println("Instruccion SALTAR");
				// Only the system's room name changes; this interpreter keeps its habi and
				// elementos, so later actions in the same list still act on the previous room,
				// while nested interpreters look the room up again.
				sis.habitacionInicial = accion.get(1).toString().trim();
				propietario.update(propietario.getGraphics());
				break;
			}
			case SI: { // Procedimiento SI-ENTONCES-OTRO
				System.out.println("Instruccion SI-ENTONCES-OTRO");
				// Slot 1 is the condition vector, evaluated against the current room.
				Comparar condicionsi = new Comparar((Vector) accion.get(1),
						habi);
				System.out.println("Tama\u00f1o de la accion = " + accion.size());

				// When true, the body in slot 2 runs to the end on this thread through a nested
				// interpreter; when false, the OTRO body in slot 3 runs, if there is one.
				if (condicionsi.getResultado()) {
					new EjecutarAcciones(sis, (Vector) accion.get(2), room, g,
							propietario); // Funciones recursivas para hacer
											// funciones,...
				} else if (accion.size() > 3)
					new EjecutarAcciones(sis, (Vector) accion.get(3), room, g, propietario);
				break;
			}
			case MIENTRAS: { // Procedimiento MIENTRAS-ENTONCES
				System.out.println("Instruccion MIENTRAS-ENTONCES");
				// The loop runs on its own thread, so the rest of this list goes on at once; each
				// pass builds a nested interpreter for the body and asks the same Comparar again,
				// so the loop ends only when getResultado returns false.
				final Vector vec1mientras = (Vector) accion.get(1); // Recojo
																	// también la
																	// variable
																	// cte o
																	// booleana.
				final Vector vec2mientras = (Vector) accion.get(2);
				final Vector vec3mientras = room;
				final Graphics ggmientras = g;
				Runnable miRunnableER = new Runnable() {
					public void run() {
						Comparar condicionmientras = new Comparar(vec1mientras,
								habi);

						while (condicionmientras.getResultado()) {
							new EjecutarAcciones(sis, vec2mientras,
									vec3mientras, ggmientras, propietario); // Funciones
																			// recursivas
																			// para
																			// hacer
																			// funciones,...
							System.out.println("Condicion salida Mientras: "
									+ condicionmientras.getResultado());
						}
					}
				};
				Thread hilo = new Thread(miRunnableER);
				hilo.start();
				break;
			}
			case PARA: { // Procedimiento PARA-ENTONCES
				// Prints a label and moves on to the next action.
				System.out.println("PARA-ENTONCES");
				break;
			}
			case COLOCAR: {
				// The room is looked up again from habitacionInicial before the player element is
				// appended to it; adding it when it is already there gives a second entry.
				for (int f = 0; f < room.size(); f++) { // Recorremos todas las
														// habitaciones.
					if (((Cuarto) room.get(f)).nombre.equals(sistema.habitacionInicial)) { // Hacemos
																							// coincidir
																							// el
																							// nombre
																							// de
																							// la
																							// habitacion
																							// en
																							// la
																							// que
																							// nos
																							// encontramos
						habi = (Cuarto) room.get(f); // Recogemos esa habitacion
														// en un objeto de la
														// clase Cuarto
					}
				}
				habi.elementos.add(sis.personajeelemento);
				propietario.update(propietario.getGraphics());
				break;
			}
			case LOCALIZAR: {
				// Slot 1 is not read; slots 2 to 4 set the player element's position.
				sis.personajeelemento.setPosicion(
						Integer.parseInt(accion.get(2).toString()),
						Integer.parseInt(accion.get(3).toString()),
						Integer.parseInt(accion.get(4).toString()));
				break;
			}
			case DAR: {
				// Slot 1 names the receiver and slot 2 the item; every other element's own list is
				// searched, and each item with that name is moved to the receiver, which must
				// exist or the add throws NullPointerException.
				System.out.println("Instruccion Dar");
				Elemento personajedar = null;
				Elemento objeto = null;
				// Busque al personaje a donde tiene que dar el objeto.
				for (int j = 0; j < elementos.size(); j++) {
					if (((Elemento) (elementos.elementAt(j))).nombre
							.equals(accion.get(1).toString())) {
						personajedar = (Elemento) elementos.elementAt(j);
					}
				}
				// Busque el elemento, salvo en el que lo recibe.
				for (int j = 0; j < elementos.size(); j++) {
					if (elementos.elementAt(j) != personajedar && !((Elemento) (elementos.elementAt(j))).elementos.isEmpty()) // Si
																					// el
																					// vector
																					// no
																					// está
																					// vacío.
					{
						for (int k = 0; k < ((Elemento) (elementos.elementAt(j))).elementos
								.size(); k++) {
							if (((Elemento) ((Elemento) (elementos.elementAt(j))).elementos
									.elementAt(k)).nombre.equals(accion.get(2)
									.toString())) {
								objeto = (Elemento) ((Elemento) (elementos
										.elementAt(j))).elementos.elementAt(k);
								// Ahora lo añadimos al personaje objetivo y lo
								// eliminamos de los elementos del otro personaje
								// original.
								personajedar.elementos.add(objeto);
								((Elemento) (elementos.elementAt(j))).elementos
										.removeElementAt(k);
								// removeElementAt shifts later items down one place, so k is
								// stepped back to check the item that moved into this index.
								k--;
							}
						}
					}
				}

				propietario.update(propietario.getGraphics());
				break;
			}
			case ACTIVARPANEL: {
				System.out.println("ActivarPanel ");
				// A value of 1 turns the conversation panel on, and any other number turns it off.
				if (Integer.parseInt(accion.get(1).toString()) == 1) {
					sis.paneldeconversacion = true;
				} else {
					sis.paneldeconversacion = false;
				}
				propietario.update(propietario.getGraphics());
				break;
			}
			case LIMPIARPANEL: {
				System.out.println("LimpiarPanel");
				sis.panelconversacion.limpiarPanel();
				propietario.update(propietario.getGraphics());
				break;
			}
			case ADDPREGUNTA: {
				System.out.println("Addrespuesta " + accion.get(1).toString()
						+ " " + Integer.parseInt(accion.get(2).toString()));
				// Adds answer text slot 1 with its number from slot 2 to the conversation panel.
				sis.panelconversacion.addRespuesta(accion.get(1).toString(),
						Integer.parseInt(accion.get(2).toString()));
				propietario.update(propietario.getGraphics());
				break;
			}
			case ESPERARESPUESTA: {
				System.out.println("EsperarRespuesta ");
				String nombrevarER = accion.get(1).toString(); // Nombre de la
																// variable que
																// guardara el
																// número de la
																// respuesta
																// escogida.
				System.out.println("Respuesta: "
						+ sis.panelconversacion.opcionseleccionada);
				// Does not block: when getOpcion returns 0, nothing is stored and the action ends;
				// otherwise the chosen number is written into each matching variable of every
				// element in the room, and the choice is reset to 0 so it is only used once.
				if (sis.panelconversacion.getOpcion() != 0) { // Si se ha
																// seleccionado
																// ya la
																// respuesta.
					for (int j = 0; j < habi.elementos.size(); j++) {
						// Each variable takes two slots of this Vector, its name at k and its
						// value at k+1.
						Vector vari = ((Elemento) (habi.elementos.elementAt(j))).variables;
						int entero = sis.panelconversacion.opcionseleccionada;
						for (int k = 0; k < vari.size(); k++) {
							if (nombrevarER.equals(vari.get(k).toString())) {
								System.out.println("Variable encontrada: "
										+ nombrevarER);
								vari.set(k + 1, entero);
							}
						}
					}
					sis.panelconversacion.opcionseleccionada = 0;
				}
				break;
			}
			case SELECCIONARACTITUD: {
				try {
					// Waits 2.5 s first, the same time a DI line stays on screen.
					sleep(2500);
				} catch (InterruptedException e) {
				}
				personaje = accion.get(1).toString().trim();
				int actitud = (Integer.parseInt(accion.get(2).toString()
						.trim()));
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						// 3 switches to the custom animation and 0 switches back; any other value
						// leaves it unchanged.
						if (actitud == 3)
							ele.animacion.personalizada = true;
						if (actitud == 0)
							ele.animacion.personalizada = false;
					}
				}
				propietario.update(propietario.getGraphics());
				break;
			}
			case SELECCIONARANIMACION: {
				personaje = accion.get(1).toString().trim();
				// Slot 5 gives the frame count and slot 4 the attitude name passed to addActitud;
				// slots 2 and 3 are not read here.
				int frames = (Integer.parseInt(accion.get(5).toString().trim()));
				for (int j = 0; j < elementos.size(); j++) {
					Elemento ele = (Elemento) elementos.get(j);
					if (personaje.equals(ele.nombre.trim())) {
						ele.animacion.addActitud(accion.get(4).toString()
								.trim(), frames);
					}
				}
				break;
			}
			case COGER: {
				// Slot 1 names the taker and slot 2 the room element taken; the element is removed
				// from the room list and added to the taker's list, and a missing taker makes the
				// add throw NullPointerException.
				System.out.println("Instruccion Coger");
				Elemento personajecoger = null;
				Elemento objeto = null;
				// Busque al personaje que tiene que coger el objeto.
				for (int j = 0; j < elementos.size(); j++) {
					if (((Elemento) (elementos.elementAt(j))).nombre
							.equals(accion.get(1).toString())) {
						personajecoger = (Elemento) elementos.elementAt(j);
					}
				}
				// Busque el elemento.
				for (int j = 0; j < elementos.size(); j++) {
					if (((Elemento) (elementos.elementAt(j))).nombre
							.equals(accion.get(2).toString())) {
						personajecoger.elementos.add((Elemento)elementos.remove(j--));
					}
				}

				propietario.update(propietario.getGraphics());
				break;
			}
                     case ADD: // ADD suma un número a una variable del tipo entera.
                        // Adds slot 2 to the value after every variable named in slot 1, in every
                        // element of the room; for example a value of 7 and a slot 2 of 3 give 10,
                        // and both must be integer text.
                        for (int j = 0; j < habi.elementos.size(); j++) {
                            Vector vari = ((Elemento) (habi.elementos.elementAt(j))).variables;

                            String nombrevar = accion.get(1).toString();
                            System.out.println("Vari Tama\u00f1o: "+vari.size());
                            System.out.println("Accion1: "+accion.get(1).toString());
                            System.out.println("Accion2: "+accion.get(2).toString());
                            int entero = new Integer(accion.get(2).toString()).intValue();
                            for (int k = 0; k < vari.size(); k++) {
                                if (nombrevar.equals(vari.get(k).toString())) {
                                    System.out.println("Variable encontrada: "+vari.get(k).toString()+"Iteracion="+k);
                                    vari.set(k + 1, (new Integer(vari.get(k+1).toString()).intValue() + entero));
                                    System.out.println("Variable encontrada: "+vari.get(k).toString()+"Valor actualizado="+vari.get(k+1).toString());
                                }
                            }
                        }
                        break;
                    case ADDV:
                        break;
                    case LET: // LET almacena un número en el valor de la variable del tipo entera.
                        for (int j = 0; j < habi.elementos.size(); j++) {
                            Vector vari = ((Elemento) (habi.elementos.elementAt(j))).variables;

                            String nombrevar = accion.get(1).toString();
                            int entero = new Integer(accion.get(2).toString()).intValue();
                            for (int k = 0; k < vari.size(); k++) {
                                if (nombrevar.equals(vari.get(k).toString())) {
                                    System.out.println("Variable encontrada: " + nombrevar);
                                    // Every element holding a variable of this name gets the same
                                    // value.
                                    vari.set(k + 1, entero);
                                }
                            }
                        }
                        break;
                    case MULT: // MULT multiplica por un número el valor de la variable del tipo entera.
                        for (int j = 0; j < habi.elementos.size(); j++) {
                            Vector vari = ((Elemento) (habi.elementos.elementAt(j))).variables;
                            String nombrevar = accion.get(1).toString();
                            int entero = new Integer(accion.get(2).toString()).intValue();
                            for (int k = 0; k < vari.size(); k++) {
                                if (nombrevar.equals(vari.get(k).toString())) {
                                    System.out.println("Variable encontrada: " + nombrevar);
                                    // Multiplies in int arithmetic, so for example 4 times 3 gives
                                    // 12, and a result beyond the int range wraps around.
                                    vari.set(k + 1, (new Integer(vari.get(k+1).toString()).intValue() * entero));
                                }
                            }
                        }
                        break;
                    case RAND: // RAND almacena un número aleatorio entre 0 y 999 en la variable del tipo entera.
                        for (int j = 0; j < habi.elementos.size(); j++) {
                            Vector vari = ((Elemento) (habi.elementos.elementAt(j))).variables;

                            String nombrevar = accion.get(1).toString();
                            // A new Random and number are made for each element, so different
                            // elements can get different values, while all matches within one
                            // element share one.
                            Random aleatorio = new Random();
                            int entero = aleatorio.nextInt(1000);
                            for (int k = 0; k < vari.size(); k++) {
                                if (nombrevar.equals(vari.get(k).toString())) {
                                    System.out.println("Variable encontrada: " + nombrevar);
                                    vari.set(k + 1, entero);
                                }
                            }
                        }
                        break;

			} // Fin del switch
		} // Fin del FOR
	} // Fin del constructor

	/**
	 * Starting this object as a thread does nothing, since all the work is done in the
	 * constructor.
	 */
	public void run() {
	}

}
