/*
 * Chooses the list of actions to run for a verb applied to an element by searching rule lists of
 * Accion objects. Each rule matches on instruccion entry 0 (verb name or "*") and entry 1 (element
 * name or "*"). Lists are searched from lowest to highest priority, and a match in a later list
 * replaces one from an earlier list. Within one list the first matching rule in list order wins,
 * so an earlier "* *" rule beats a later exact one. The result is kept in acciones for getAcciones
 * and stays null when nothing matches.
 */
package ixretia;

import java.util.Vector;

public class EvaluarExpresion {
    /**
     * This holds the chosen rule's own acciones Vector, not a copy.
     */
    Vector acciones;
    public EvaluarExpresion(Verbo verbo,Elemento elemento,Vector instruccionesglobales,Vector instruccioneslocales) {
         //se verifican las instrucciones globales
         System.out.println("Verbo: "+verbo.nombre+"Elemento: "+elemento.nombre);
         // For global rules the first match stops this scan, but the local scan below may still
         // replace it.
         for(int i=0;i<instruccionesglobales.size();i++){
          Accion a=(Accion)instruccionesglobales.get(i);
          // Every rule needs at least two instruccion entries, both Strings, or the get calls and
          // casts throw.
          if (verbo.nombre.equals((String)a.instruccion.get(0))) {
              if (elemento.nombre.equals((String)a.instruccion.get(1))) {
                  acciones=a.acciones;
                  System.out.println("Verbo Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("Verbo *");
                  break;
              }
          } else if (((String) a.instruccion.get(0)).equals("*")) {
              if (elemento.nombre.equals((String) a.instruccion.get(1))) {
                  acciones = a.acciones;
                  System.out.println("* Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("* *");
                  break;
              }
          }
        }
        //se verifican las instrucciones locales de mayor prioridad.
        for(int i=0;i<instruccioneslocales.size();i++){
          Accion a=(Accion)instruccioneslocales.get(i);
          System.out.println(a.instruccion.toString());
          if (verbo.nombre.equals((String)a.instruccion.get(0))) {
              if (elemento.nombre.equals((String)a.instruccion.get(1))) {
                  acciones=a.acciones;
                  System.out.println("Verbo Elemento");
                  return;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("Verbo *");
                  return;
              }
          } else if (((String) a.instruccion.get(0)).equals("*")) {
              if (elemento.nombre.equals((String) a.instruccion.get(1))) {
                  acciones = a.acciones;
                  System.out.println("* Elemento");
                  return;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("* *");
                  return;
              }
          }
        }
     }
      /**
       * This variant adds a third list, instruccionesobjeto, searched last and with the highest
       * priority.
       */
      public EvaluarExpresion(Verbo verbo,Elemento elemento,Vector instruccionesglobales,Vector instruccioneslocales,Vector instruccionesobjeto) {
         //se verifican las instrucciones de menor prioridad (instrucciones generales  o globales de la aventura)
         //este caso ocurre cuando involucra a un objeto puro del tipo de inventario
         System.out.println("Verbo: "+verbo.nombre+"Elemento: "+elemento.nombre);
         Accion a=null;
         for(int i=0;i<instruccionesglobales.size();i++){
          a=(Accion)instruccionesglobales.get(i);
          System.out.println(a.instruccion.toString());
          if (verbo.nombre.equals((String)a.instruccion.get(0))) {
              if (elemento.nombre.equals((String)a.instruccion.get(1))) {
                  acciones=a.acciones;
                  System.out.println("Verbo Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("Verbo *");
                  break;
              }
          } else if (((String) a.instruccion.get(0)).equals("*")) {
              if (elemento.nombre.equals((String) a.instruccion.get(1))) {
                  acciones = a.acciones;
                  System.out.println("* Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("* *");
                  break;
              }
          }
        }
        // se verifican las instrucciones locales de mediana prioridad
        for(int i=0;i<instruccioneslocales.size();i++){
          a=(Accion)instruccioneslocales.get(i);
          System.out.println(a.instruccion.toString());
          if (verbo.nombre.equals((String)a.instruccion.get(0))) {
              if (elemento.nombre.equals((String)a.instruccion.get(1))) {
                  acciones=a.acciones;
                  System.out.println("Verbo Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("Verbo *");
                  break;
              }
          } else if (((String) a.instruccion.get(0)).equals("*")) {
              if (elemento.nombre.equals((String) a.instruccion.get(1))) {
                  acciones = a.acciones;
                  System.out.println("* Elemento");
                  break;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("* *");
                  break;
              }
          }
        }
        //se verifican las instrucciones de mayor prioridad (instrucciones de los objetos)
        for(int i=0;i<instruccionesobjeto.size();i++){
          a=(Accion)instruccionesobjeto.get(i);
          System.out.println(a.instruccion.toString());
          if (verbo.nombre.equals((String)a.instruccion.get(0))) {
              if (elemento.nombre.equals((String)a.instruccion.get(1))) {
                  acciones=a.acciones;
                  System.out.println("Verbo Elemento");
                  return;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("Verbo *");
                  return;
              }
          } else if (((String) a.instruccion.get(0)).equals("*")) {
              if (elemento.nombre.equals((String) a.instruccion.get(1))) {
                  acciones = a.acciones;
                  System.out.println("* Elemento");
                  return;
              } else if (((String) a.instruccion.get(1)).equals("*")) {
                  acciones = a.acciones;
                  System.out.println("* *");
                  return;
              }
          }
        }
    }
     public Vector getAcciones(){
         System.out.println(acciones);
    // Null when no rule in any list matched the verb and element.
    return acciones;
    }

}
