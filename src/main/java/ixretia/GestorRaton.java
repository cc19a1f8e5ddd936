/*
 * Turns mouse clicks and movement over the game window into adventure-game commands. The screen is
 * split at 0.66 of its height into the scene above, a three-by-three verb grid at the lower left
 * and the inventory right of 0.45 of the width; while the conversation panel is shown, the lower
 * part is split into option rows instead. Clicks end in parsearVerbo, a small step machine driven
 * by the owner's shared fields pasosverbo and fijarverbo: step 0 takes a verb and step 1 takes an
 * object and may run its actions. Movement re-checks the room events, stores the cursor in cursorx
 * and cursory, and redraws a status strip above the lower panel.
 */
package ixretia;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Clase que implementa a los gestores del ratón.
 */
public class GestorRaton implements MouseListener, MouseMotionListener{
	
	/**
	 * Instancia del motor gráfico.
	 */
	Aventura propietario;

	/**
	 * Constructor parametrizado
	 * @param aventura Instancia del motor gráfico.
	 */
	public GestorRaton(Aventura aventura){
		// Every handler reads and writes its state through this owner, so the owner's fields must
		// already be set up before events arrive.
		propietario= aventura;
	}
	
	/**
	 * Evento que interpreta el click del ratón sobre la escena, el inventario, los verbos o el panel de conversación.
	 */
	public void mouseClicked(MouseEvent e) {
		if (!propietario.sis.paneldeconversacion){
		// A click counts as scene or inventory when it is above 0.66 of the height, or below it
		// and right of 0.45 of the width; a y exactly on the cut matches neither test.
		if (e.getY()<(int)(propietario.sis.PANTALLAVERTICAL*0.66) || 
				e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getX()>(int)(propietario.sis.PANTALLAHORIZONTAL*0.45)){
		// A verb fixed earlier from the grid is used with whatever step pasosverbo already holds.
		if (propietario.fijarverbo){
			this.parsearVerbo(propietario.verboActual,e.getX(),e.getY());
		}
		else if (!propietario.fijarverbo){
			// With no fixed verb, the step is forced to 1 so the default verb skips the verb-pick
			// step and acts at once on the clicked point.
			propietario.pasosverbo=1;
			this.parsearVerbo(propietario.verbodefecto,e.getX(),e.getY());
		}
		}
		else if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
			if (e.getX()<(int)(propietario.sis.PANTALLAHORIZONTAL*0.45)){
				// The flag is set before parsing so later scene clicks go through verboActual
				// rather than the default verb.
				propietario.fijarverbo=true;
				System.out.println("MouseClicked "+ propietario.fijarverbo);
			// The grid has columns split at x 88 and 176 and rows split at y 374 and 418, with
			// verbs indexed column times three plus row; for example x=100, y=400 gives column 1,
			// row 1, index 4. A y of 374 is in the second row and one of 418 or more in the third.
			if (e.getX()<88){
				if(e.getY()<374){
					parsearVerbo(propietario.verbos.elementAt(0),e.getX(),e.getY());
				}
				else if(e.getY()<418){
					parsearVerbo(propietario.verbos.elementAt(1),e.getX(),e.getY());
				}
				else{
					parsearVerbo(propietario.verbos.elementAt(2),e.getX(),e.getY());
				}
			}
			else if (e.getX()<176){
				if(e.getY()<374){
					parsearVerbo(propietario.verbos.elementAt(3),e.getX(),e.getY());
				}
				else if(e.getY()<418){
					parsearVerbo(propietario.verbos.elementAt(4),e.getX(),e.getY());
				}
				else{
					parsearVerbo(propietario.verbos.elementAt(5),e.getX(),e.getY());
				}
			}
			else{
				if(e.getY()<374){
					parsearVerbo(propietario.verbos.elementAt(6),e.getX(),e.getY());
				}
				else if(e.getY()<418){
					parsearVerbo(propietario.verbos.elementAt(7),e.getX(),e.getY());
				}
				else{
					parsearVerbo(propietario.verbos.elementAt(8),e.getX(),e.getY());
				}
				
			}
			
		}
		else if (propietario.fijarverbo){
			this.parsearVerbo(propietario.verboActual,e.getX(),e.getY());
		}
		else if (!propietario.fijarverbo){
			propietario.pasosverbo=1;
			this.parsearVerbo(propietario.verbodefecto,e.getX(),e.getY());
		}
		}
		}
		else{
				// Row height is one third of the screen height divided by the number of options;
				// with a height of 480 and 4 options this is (int)(158.4/4) = 39.
				int desplazamientok=(int)(propietario.sis.PANTALLAVERTICAL*0.33/propietario.sis.panelconversacion.TAMANO);
	         	if (e.getY() > (int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getX()>=30){
	    		   int i= (int)(propietario.sis.PANTALLAVERTICAL*0.66);
	    		   int f=1;
	    		   // Rows start at 0.66 of the height, and each boundary above the click calls
	    		   // seleccionaOpcion with a rising index, so the last call made is for the row
	    		   // under the pointer. With a height of 480 and 4 options, i runs 316, 355, 394
	    		   // and 433; a click at y=380 calls 1 and then 2.
	    		   while (i<propietario.sis.PANTALLAVERTICAL-desplazamientok+1){
	    		   if (e.getY()>i){
	    			   propietario.sis.panelconversacion.seleccionaOpcion(f);
	  			}
	    		   i+=desplazamientok;
	    		   f++;}
			}
	         	}
	}

	public void mousePressed(MouseEvent e) {}
	
	/**
	 * Evento que hace que se repinten las partes variables de la ventana del juego y se ejecute el procedimiento de la habitación.
	 */
	public void mouseEntered(MouseEvent e) {
		// The window is repainted on each entry, and only the first block of the room's procedure
		// is then run.
		propietario.update(propietario.getGraphics());
		// A NullPointerException here, for example before a room is loaded, is swallowed and the
		// entry does nothing more.
		try{
			if (!propietario.habitacionActual.procedimiento.isEmpty()){
			new EjecutarAcciones(propietario.sis,propietario.habitacionActual.procedimiento.get(0).acciones,propietario.room,propietario.getGraphics(),propietario);			
		    }
		}
		catch (NullPointerException ex){}
	}

	public void mouseExited(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}
	
	public void mouseDragged(MouseEvent e) {}
	
	/**
	 * Método que evalúa los eventos de movimiento del ratón, lo que provoca que se revisen los eventos, y se cambie el texto del cursor.
	 */
	public void mouseMoved(MouseEvent e) {
		// The graphics context is fetched on each event and drawn on directly, outside the normal
		// paint cycle.
		Graphics2D g= (Graphics2D)propietario.getGraphics();
		try{
			if (!propietario.sis.paneldeconversacion){
				// Each room event whose condition holds is run on every mouse move, so a condition
				// that stays true fires again with each movement.
				for (int k= 0; k<propietario.habitacionActual.eventos.size();k++){
					Comparar comp= new Comparar(propietario.habitacionActual.eventos.get(k).condicion, propietario.habitacionActual);
					if (comp.getResultado()){
						System.out.println("Colision!!!!!!!!");
						new EjecutarAcciones(propietario.sis,propietario.habitacionActual.eventos.get(k).acciones, propietario.room, propietario.getGraphics(),propietario);
					}
				}
			// These stored coordinates become the walk target used in parsearVerbo.
			propietario.cursorx=e.getX();
			propietario.cursory=e.getY();
			g.setColor(propietario.sis.inventario.getPapel());
			
			// Clears a 20-pixel strip at 0.62 of the height across the full width. The text is
			// then drawn at an x of 0.62 times the vertical size and a y of 0.65 times it.
			g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
			g.setColor(propietario.sis.inventario.getTinta());
			// The box helper is built from the room's elements, and its evaluarPosicion result is
			// appended after the verb label.
			DibujarCajas cajas= new DibujarCajas(propietario.habitacionActual.elementos,propietario);
			if (propietario.fijarverbo){
				// Scene text is shown only above 0.62 of the height, so the band between 0.62 and
				// 0.66 leaves the cleared strip empty.
				if(e.getY()<(int)(propietario.sis.PANTALLAVERTICAL*0.62)){
				g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicion(propietario.cursorx, propietario.cursory),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
			}
				if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getX()>(int)(propietario.sis.PANTALLAHORIZONTAL*0.45)){
					// Inventory cells are 0.55 of the width divided by half the inventory size,
					// over two rows of half the lower third; a width of 640 and a size of 8 give
					// cells 352/4 = 88 wide.
					int desplazamientox=(int)(propietario.sis.PANTALLAHORIZONTAL*0.55/(propietario.sis.inventario.TAMANO/2));
					int desplazamientoy=(int)(propietario.sis.PANTALLAVERTICAL*0.33/2);
					g.setColor(propietario.sis.inventario.getPapel());
					g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
					g.setColor(propietario.sis.inventario.getTinta());
					g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicionInventario(e.getX(),e.getY(),desplazamientox,desplazamientoy,propietario),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));	
				}
			}
			else if (!propietario.fijarverbo){
				// Without a fixed verb, the current verb is reset to the default on every move, so
				// the status line always names the default verb.
				propietario.verboActual=propietario.verbodefecto;
				if (e.getY()<(int)(propietario.sis.PANTALLAVERTICAL*0.62)){
					g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicion(e.getX(), e.getY()),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
				}
				if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
					int desplazamientox=(int)(propietario.sis.PANTALLAHORIZONTAL*0.55/(propietario.sis.inventario.TAMANO/2));
					int desplazamientoy=(int)(propietario.sis.PANTALLAVERTICAL*0.33/2);
					if (e.getX()>(int)(propietario.sis.PANTALLAHORIZONTAL*0.45)){
						g.setColor(propietario.sis.inventario.getPapel());
						g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
						g.setColor(propietario.sis.inventario.getTinta());
						g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicionInventario(e.getX(),e.getY(),desplazamientox,desplazamientoy,propietario),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
						}
					// Hovering over the grid shows the bare verb label, with the same pixel bands
					// as clicks. The inventory label above is not drawn over.
					else if (e.getX()<(int)(propietario.sis.PANTALLAHORIZONTAL*0.45)){
						g.setColor(propietario.sis.inventario.getPapel());
						g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
						g.setColor(propietario.sis.inventario.getTinta());
						if (e.getX()<88){
							if(e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getY()<374){
								g.drawString(propietario.verbos.elementAt(0).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
							else if(e.getY()<418 && e.getY()>=374){
								g.drawString(propietario.verbos.elementAt(1).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
							else if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
								g.drawString(propietario.verbos.elementAt(2).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
						}
						else if (e.getX()<176){
							if(e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getY()<374){
								g.drawString(propietario.verbos.elementAt(3).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
							else if(e.getY()<418 && e.getY()>=374){
								g.drawString(propietario.verbos.elementAt(4).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
							else if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
								g.drawString(propietario.verbos.elementAt(5).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
							}
						}
						else if(e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getY()<374){
							g.drawString(propietario.verbos.elementAt(6).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
						}
						else if(e.getY()<418 && e.getY()>=374){
							g.drawString(propietario.verbos.elementAt(7).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
						}
						else if (e.getY()>(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
							g.drawString(propietario.verbos.elementAt(8).getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
						
						}
						
					}
					else if (propietario.fijarverbo){
						g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicion(propietario.cursorx, propietario.cursory),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
					}
					else if (!propietario.fijarverbo){
						g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicion(e.getX(), e.getY()),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
					}
					
				}
			}
		}
			else{
				// Here k is the option row height, worked out as in mouseClicked.
				int k=(int)(propietario.sis.PANTALLAVERTICAL*0.33/propietario.sis.panelconversacion.TAMANO);
	         	if (e.getY() > (int)(propietario.sis.PANTALLAVERTICAL*0.66) && e.getX()>=30){
	         		for(int i=0;i<propietario.sis.panelconversacion.TAMANO;i++){
		         		// Rows are measured from 0.66 of the height, and each row whose upper edge
		         		// is above the pointer redraws the strip, so the last one drawn stays
		         		// visible. With a height of 480 and 4 options (base 316, k=39), y=400
		         		// passes the edges 316, 355 and 394 and shows option index 2.
		         		if (e.getY() > ((int)(propietario.sis.PANTALLAVERTICAL*0.66))+i*k){
		         			g.setColor(propietario.sis.inventario.getPapel());
		         			g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
		         			g.setColor(propietario.sis.inventario.getTinta());
		         			g.drawString(propietario.sis.panelconversacion.opciones.get(i).toString(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
		     			}
	         		}
	         	}
			}
		}
		catch (NullPointerException exc){}
	}


	/**
	 * Método que interpreta el verbo o verbos seleccionados por el usuario al hacer click, por si se ha de usar un verbo de varias sentencias.
	 * Se evalúan las expresiones que contengan el verbo y los objetos sobre los que se hace click o de los que interviene el inventario.
	 * @param verb Verbo.
	 * @param x Coordenada x del ratón.
	 * @param y Coordenada y del ratón.
	 */
	public void parsearVerbo(Verbo verb,int x, int y){
		Graphics2D g=(Graphics2D)propietario.getGraphics();
		// These are the same inventory cell sizes used in mouseMoved, passed on to
		// evaluarPosicionInventario.
		int desplazamientox=(int)(propietario.sis.PANTALLAHORIZONTAL*0.55/(propietario.sis.inventario.TAMANO/2));
		int desplazamientoy=(int)(propietario.sis.PANTALLAVERTICAL*0.33/2);
		// The walk verb acts at once, either at step 1 or whenever it is the default verb. It
		// builds a single action vector with the character and the stored cursor position rather
		// than the x and y arguments, then resets both step and fixed flag.
		if ((verb.nombre.equals("Andar") && propietario.pasosverbo==1)|| (verb.nombre.equals("Andar") && verb==propietario.verbodefecto)){
			Vector accion= new Vector();
			accion.add(1);
			accion.add(propietario.sis.personaje);
			accion.add(propietario.cursorx);
			accion.add(propietario.cursory);
			accion.add(0);
			Vector acciones= new Vector();
			acciones.add(accion);
			new EjecutarAcciones(propietario.sis,acciones,propietario.room,propietario.getGraphics(),propietario);
			propietario.pasosverbo=0;
    		propietario.fijarverbo=false;
		}
		else if (propietario.pasosverbo==0){
			// Step 0 only records the verb and shows its label; the next click supplies the object
			// at step 1.
			propietario.verboActual= verb;
        	g.setColor(propietario.sis.inventario.getPapel());
        	g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
        	g.setColor(propietario.sis.inventario.getTinta());
        	g.drawString(propietario.verboActual.getEtiqueta(),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
        	propietario.pasosverbo=1;
		}
		else if (propietario.pasosverbo==1){
			// Step 1 names the object under the click, looked up in the scene or the inventory
			// depending on the 0.66 cut.
			DibujarCajas cajas= new DibujarCajas(propietario.habitacionActual.elementos,propietario);
        	g.setColor(propietario.sis.inventario.getPapel());
        	g.fill3DRect(0, (int)(propietario.sis.PANTALLAVERTICAL*0.62), propietario.sis.PANTALLAHORIZONTAL, 20, false);
        	g.setColor(propietario.sis.inventario.getTinta());
			if (y<(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
	        	g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicion(x, y),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
			}
			else{
				g.drawString(propietario.verboActual.getEtiqueta()+" "+cajas.evaluarPosicionInventario(x,y,desplazamientox,desplazamientoy,propietario),(int)(propietario.sis.PANTALLAVERTICAL*0.62),(int)(propietario.sis.PANTALLAVERTICAL*0.65));
				}
        	// A verb needing more than one sentence part, or one whose further part comes first
        	// (sentencia -1), moves to step 2 to wait for a further object.
        	if (propietario.verboActual.sentencia>1 || propietario.verboActual.sentencia==-1){
        		propietario.pasosverbo=2;
        	}
        	else if (propietario.verboActual.sentencia==1){
        		// A one-part verb ends the command here, so both flags are reset before its
        		// actions run and the next click starts fresh.
        		propietario.pasosverbo=0;
        		propietario.fijarverbo=false;
				EvaluarExpresion eval;
				if (y<(int)(propietario.sis.PANTALLAVERTICAL*0.66)){
					// If the clicked element has no actions of its own, the four-argument form is
					// used; otherwise the element's action list is passed as well, and the
					// resulting actions are run.
					if(cajas.getElemento(x, y).acciones.isEmpty()){
						eval= new EvaluarExpresion(propietario.verboActual,cajas.getElemento(x, y),propietario.globales,propietario.locales);
					}
					else{
						eval= new EvaluarExpresion(propietario.verboActual,cajas.getElemento(x, y),propietario.globales,propietario.locales,cajas.getElemento(x, y).acciones);
					}
					new EjecutarAcciones(propietario.sis,eval.getAcciones(),propietario.room,propietario.getGraphics(),propietario);
				}
				else if(y>(int)(propietario.sis.PANTALLAVERTICAL*0.66) &&  x>291){
					System.out.println(cajas.evaluarPosicionInventario(x, y, desplazamientox, desplazamientoy,propietario));
					if(cajas.getElementoInventario().acciones.isEmpty()){
						eval= new EvaluarExpresion(propietario.verboActual,cajas.getElementoInventario(),propietario.globales,propietario.locales);
					}
					else{
						eval= new EvaluarExpresion(propietario.verboActual,cajas.getElementoInventario(),propietario.globales,propietario.locales,cajas.getElementoInventario().acciones);
					}
					new EjecutarAcciones(propietario.sis,eval.getAcciones(),propietario.room,propietario.getGraphics(),propietario);
				}
				

        	}
			
		}
		else if (propietario.pasosverbo==2){
			// The rules name one object only, so the click on the further object ends the
			// command, and the next click starts fresh.
			propietario.pasosverbo=0;
			propietario.fijarverbo=false;
		}
	}
}
