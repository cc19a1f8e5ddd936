/*
 * Builds click boxes for a room's elements and answers which element or inventory slot lies under
 * a screen point. The constructor copies each element's position and image size into a box at the
 * same index as its name, so posiciones, cadenas and elementos must stay in step. evaluarPosicion
 * and getElemento test a point against those boxes. evaluarPosicionInventario maps a point to an
 * inventory slot and stores the item it finds, which getElementoInventario then returns.
 */
package ixretia;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * Clase para dibujar area alrededor de las imagenes y ademas verificar si
 * estoy en esa area o no
 */
public class DibujarCajas {

    /**
     * Each box is {x, bottom y, height, width}, copied when this object is built, so a later
     * setPosicion on an element does not move its box.
     */
    Vector<int[]> posiciones = new Vector<int[]>();
    Vector<String> cadenas = new Vector<String>();
    Vector<Elemento> elementos = new Vector<Elemento>();
    Elemento objetoinventario;

    public DibujarCajas(Vector elemens, ImageObserver obs) {
        elementos = elemens;
        for (int i = 0; i < elementos.size(); i++) {
            int[] pos = new int[4];
            Elemento elem = (Elemento) elementos.get(i);
            int[] poselem = elem.getPosicion();
            pos[0] = poselem[0];
            pos[1] = poselem[1];
            Image elementoImagen = elem.getImagen();
            if (poselem[2] != 0) {
                // The scale is a percentage: a scale of 50 on a 200 by 100 image gives a width of
                // 100 and a height of 50.
                double esc = poselem[2] / 100.0;
                pos[3] = (int) (esc * elem.getImagen().getWidth(null));
                pos[2] = (int) (esc * elem.getImagen().getHeight(null));
            } else {
                pos[2] = elementoImagen.getHeight(obs);
                pos[3] = elementoImagen.getWidth(obs);
            }
            posiciones.add(pos);
            cadenas.add(elem.nombre);
        }
    }

    public String evaluarPosicion(int x, int y) {
        String mensaje = new String("");

        for (int i = 0; i < cadenas.size(); i++) {
            int[] pos = posiciones.get(i);
            // The point must lie strictly inside the box: x between pos[0] and pos[0]+width, and y
            // between pos[1]-height and pos[1], so pos[1] is the lower edge. A later match
            // overwrites an earlier one, so the last overlapping element wins, and no match
            // returns "".
            if (pos[0] < x && pos[1] > y && pos[1] - pos[2] < y && pos[3] + pos[0] > x) {
                mensaje = cadenas.get(i);
            }
        }
        return mensaje;
    }

    public String evaluarPosicionInventario(int x, int y, int desplazamientox, int desplazamientoy, Aventura propietario) {
        int k = 0;
        if (x > (int) (propietario.sis.PANTALLAHORIZONTAL * 0.45)) {//parte del inicio del inventario
            if (y > (int) (propietario.sis.PANTALLAVERTICAL * 0.66) && y < propietario.sis.PANTALLAVERTICAL * 0.66 + desplazamientoy) {//primera fila
                // Slots start at 45% of the screen width and 66% of its height, and each is
                // desplazamientox wide and desplazamientoy tall. They are filled column by column,
                // as pintarInventario draws them, so the first row holds the even items and the
                // second row the odd ones. An x of 300 on a 640-wide screen falls in the first
                // column, so k is 0 in the first row and 1 in the second.
                for (int i = (int) (propietario.sis.PANTALLAHORIZONTAL * 0.45), j = 0; i < propietario.sis.PANTALLAHORIZONTAL - desplazamientox + 1; i += desplazamientox, j += 2) {
                    if (x > i && x < i + desplazamientox) {
                        k = j;
                    }
                }
            } else if (y > propietario.sis.PANTALLAVERTICAL * 0.66 + desplazamientoy && y < propietario.sis.PANTALLAVERTICAL * 0.66 + desplazamientoy * 2) {
                for (int i = (int) (propietario.sis.PANTALLAHORIZONTAL * 0.45), j = 1; i < propietario.sis.PANTALLAHORIZONTAL - desplazamientox + 1; i += desplazamientox, j += 2) {
                    if (x > i && x < i + desplazamientox) {
                        k = j;
                    }
                }

            }
        }

        // k stays 0 when the point is in no slot, so item 0 is looked up. An index past the end
        // makes Vector.get throw; "" is then returned and objetoinventario keeps its previous
        // value.
        try {
            objetoinventario = (Elemento) propietario.sis.personajeelemento.elementos.get(k);
            return objetoinventario.nombre;
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            return "";
        }
    }

    public Elemento getElemento(int x, int y) {
        // This placeholder, named vacio, is returned when no box holds the point. The last-match
        // rule of evaluarPosicion applies here too.
        Elemento ele = new Elemento("", "vacio");
        for (int i = 0; i < elementos.size(); i++) {
            int[] pos = posiciones.get(i);
            if (pos[0] < x && pos[1] > y && pos[1] - pos[2] < y && pos[3] + pos[0] > x) {
                ele = (Elemento) elementos.get(i);
            }
        }
        return ele;
    }

    public Elemento getElementoInventario() {

        // Null until evaluarPosicionInventario first finds an item; after that it holds the last
        // item found.
        return objetoinventario;
    }
}
