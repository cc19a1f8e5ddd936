/*
 * Runnable that tells the Aventura's conversation panel to select option 1 when run.
 */
package ixretia;

class SeleccionarOpcion implements Runnable {
    final Aventura aventura;
    
    SeleccionarOpcion(Aventura aventura){
        this.aventura = aventura;
    }
    public void run() {
        aventura.sis.panelconversacion.seleccionaOpcion(1);
        
    }
}
