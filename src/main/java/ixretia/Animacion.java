/*
 * Cuts character sprite strips into single animation frames and returns the frame to draw. The
 * constructor parses a newline-separated definition whose lines give an action, an orientation, a
 * quoted image path and a frame count. It stores each strip in one of twelve slots, indexed as
 * action times four plus orientation, and slices every slot that has frames through getAnimacion.
 * addActitud appends extra animations to their own parallel vectors. getImagenEn and
 * getImagenExtraEn choose a frame with the shared possprite counter, the personalizada flag routes
 * lookups to the extra set, and clone gives each copy its own vectors.
 */
package ixretia;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Animacion implements Cloneable{
  /**
   * The orientation and action values match the slot layout the constructor builds, where slot =
   * action * 4 + orientation; for example ACCION_ANDAR with ORIENTACION_NORTE is slot 6.
   */
  final int ORIENTACION_SUR=0;
  final int ORIENTACION_OESTE=1;
  final int ORIENTACION_NORTE=2;
  final int ORIENTACION_ESTE=3;
  final int ACCION_PARAR=0;
  final int ACCION_ANDAR=1;
  final int ACCION_HABLAR=2;

  Vector<ImageIcon> accion;//VECTOR QUE CONTIENE LOS ICONOS DE CADA ACCION Y ORIENTACION COMO COLECCION INDEXADA MEDIANTE INT
  Vector<ImageIcon> accionextra;//VECTOR QUE CONTIENE LOS ICONOS DE CADA USAR Y ACTITUD SOBRE
  /**
   * A raw Vector of Integer counts, read back everywhere through toString and parseInt; 0 marks a
   * slot the definition never filled.
   */
  Vector frames;//NUMERO DE FRAMES DE CADA ACCION
  Vector framesextra;//NUMERO DE FRAMES DE CADA ANIMACIÓN EXTRA
  int imagenamostrar=0;//PUNTERO PARA INDICAR QUÉ IMAGEN TOCA MOSTRAR
  private Image []sprites;//LOS FRAMES DE LA IMAGEN ACTUAL
  int possprite=0;//POSICIÓN DEL FRAME ACTUAL DONDE ESTAMOS
  /**
   * One Image[] of sliced frames per slot, parallel to accion; it stays null for slots whose frame
   * count is 0.
   */
  Vector<Image[]> animaciones;
  /**
   * Kept index-aligned with accionextra and framesextra by addActitud, which appends to all three
   * together.
   */
  Vector<Image[]> animextras;
  boolean personalizada=false;//SI LA USAMOS PARA ANIMAR ACCIONES SOBRE UNA COORDENADA ESPECÍFICA


  public Animacion(String definicion){
    accion=new Vector<ImageIcon>(12);
    accionextra=new Vector<ImageIcon>();
    frames=new Vector(12);
    framesextra=new Vector();
    animaciones=new Vector<Image[]>(12);
    animextras=new Vector<Image[]>();

    // With returnDelims set to true, each "\n" comes back as a token of its own; the digit check
    // below drops those tokens together with blank lines.
    StringTokenizer st=new StringTokenizer(definicion,"\n",true);

    String pos;
    // Pre-filling all twelve slots lets the parser below replace any slot by fixed index, in
    // whatever order the lines arrive.
    for (int i=0;i<12;i++){
      accion.add(null);
      frames.add(0);
      animaciones.add(null);
    }
    while(st.hasMoreTokens()){//CARGAMOS LAS ANIMACIONES
      String cadena=st.nextToken();
      // Only tokens that contain a 0, 1 or 2 are parsed. Fields are split on single spaces, so the
      // quoted path must not contain spaces.
      if (cadena.indexOf("0")!=-1||cadena.indexOf("1")!=-1||cadena.indexOf("2")!=-1){
        StringTokenizer sitio=new StringTokenizer(cadena," ");

        switch (Integer.parseInt(sitio.nextToken().trim())){
          case ACCION_PARAR:
            switch (Integer.parseInt(sitio.nextToken().trim())){
                case ORIENTACION_SUR:
                  pos=sitio.nextToken();
                  // Removing and then inserting at the same index replaces that slot without
                  // shifting the others. substring(1, length-1) strips the first and last
                  // characters, the quotes around the path.
                  accion.removeElementAt(0);
                  frames.removeElementAt(0);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),0);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),0);
                break;
                case ORIENTACION_OESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(1);
                  frames.removeElementAt(1);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),1);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),1);
                break;
                case ORIENTACION_NORTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(2);
                  frames.removeElementAt(2);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),2);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),2);
                break;
                case ORIENTACION_ESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(3);
                  frames.removeElementAt(3);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),3);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),3);
            }
          break;//FIN CASE0
          case ACCION_ANDAR:
            switch (Integer.parseInt(sitio.nextToken())){
                case ORIENTACION_SUR:
                  pos=sitio.nextToken();
                  accion.removeElementAt(4);
                  frames.removeElementAt(4);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),4);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),4);
                break;
                case ORIENTACION_OESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(5);
                  frames.removeElementAt(5);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),5);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),5);
                break;
                case ORIENTACION_NORTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(6);
                  frames.removeElementAt(6);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),6);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),6);
                break;
                case ORIENTACION_ESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(7);
                  frames.removeElementAt(7);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),7);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),7);
            }
          break;//FIN CASE1
          case ACCION_HABLAR:
            switch (Integer.parseInt(sitio.nextToken())){
                case ORIENTACION_SUR:
                  pos=sitio.nextToken();
                  accion.removeElementAt(8);
                  frames.removeElementAt(8);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),8);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),8);
                break;
                case ORIENTACION_OESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(9);
                  frames.removeElementAt(9);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),9);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),9);
                break;
                case ORIENTACION_NORTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(10);
                  frames.removeElementAt(10);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),10);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),10);
                break;
                case ORIENTACION_ESTE:
                  pos=sitio.nextToken();
                  accion.removeElementAt(11);
                  frames.removeElementAt(11);
                  accion.insertElementAt(new ImageIcon(pos.substring(1,pos.length()-1)),11);
                  frames.insertElementAt(Integer.parseInt(sitio.nextToken().trim()),11);
            }
        }//FIN SWITCH 1
      }//FIN IF SI NO ESTABA VACIA
    }//FIN WHILE READ LINE
    //CREACION DE LA PROPIA IMAGEN PARA   CADA ACCION
    for (int m=0;m<accion.size();m++){
      // Slots with no frames are skipped, which also keeps getAnimacion from dividing by zero.
      if(Integer.parseInt(frames.get(m).toString())==0)
        continue;
      animaciones.removeElementAt(m);
      animaciones.insertElementAt(getAnimacion(m),m);
    }
  }//FIN CONSTRUCTOR()

  //----------------------------------------------------Metodos-------------------------------------------------------
  public Image getImagenEn(int i){
    // possprite is only read and reset by the frame getters; nothing in this class increments it.
    if (personalizada)
      return this.getImagenExtraEn(i);
    // A slot with 0 frames falls through to the next higher slot that has some, going round to
    // slot 0 after the last.
    for (int n=0; n<frames.size() && Integer.parseInt(frames.get(i).toString())==0; n++)
      i=(i+1)%frames.size();
    Image []ani=animaciones.get(i);
    if (Integer.parseInt(frames.get(i).toString())==1)
      return ani[0];
    else{
      // The counter wraps to 0 once it passes the last frame: with 4 frames, possprite 4 or 5
      // resets to 0 and ani[0] is returned.
      if(possprite>Integer.parseInt(frames.get(i).toString())-1){
        possprite=0;
      }
      return ani[possprite];
    }
  }

  /**
   * Precondition: the slot's frame count is above 0.
   */
  public Image [] getAnimacion(int i){
    int nframes=Integer.parseInt(frames.get(i).toString());
    Image []anim=new Image[nframes];
    // Integer division gives each frame's width: a 130-pixel strip with 4 frames gives 32, so
    // frames start at x 0, 32, 64 and 96, and the last 2 pixels fall outside the 128-pixel buffer.
    int ancho=accion.elementAt(i).getImage().getWidth(null)/nframes;
    int alto=accion.elementAt(i).getImage().getHeight(null);
    int frame=0;
    //Obtenemos el buff para "rayonear" sobre la sprite y poder crear las imagenes sueltas
    BufferedImage buffimagen=new BufferedImage(ancho*nframes, alto , BufferedImage.TYPE_4BYTE_ABGR_PRE);
    Graphics buff = buffimagen.getGraphics();
    //Creamos las imagenes sueltas a la vez que pintamos sobre el buff
    for (int j=0;j<nframes;j++){
      buff.drawImage(accion.elementAt(i).getImage(), 0, 0, null);
      // Each frame becomes a Toolkit image built from the sub-image's producer, taken at the
      // running x offset in frame.
      anim[j]=Toolkit.getDefaultToolkit().createImage(buffimagen.getSubimage(frame,0,ancho,alto).getSource());
      frame+=ancho;
    }
    return anim;
  }

  public void addActitud(String imagen,int frames){
    // The path arrives with its enclosing quote characters, which substring strips off.
    ImageIcon extraactitud=new ImageIcon(imagen.substring(1,imagen.length()-1));
    accionextra.add(extraactitud);
    framesextra.add(frames);
    // The icon just added is the last element, so lastIndexOf returns the index that the new
    // animextras entry takes, keeping the three extra vectors aligned.
    animextras.add(this.getExtraAnimacion(accionextra.lastIndexOf(extraactitud)));
  }

  /**
   * Same slicing as getAnimacion, applied to the extra strips and their frame counts.
   */
  public Image [] getExtraAnimacion(int i){
    int nframes=Integer.parseInt(framesextra.get(i).toString());
    Image []anim=new Image[nframes];
    int ancho=accionextra.elementAt(i).getImage().getWidth(null)/nframes;
    int alto=accionextra.elementAt(i).getImage().getHeight(null);
    int frame=0;
    //Obtenemos el buff para "rayonear" sobre la sprite y poder crear las imagenes sueltas
    BufferedImage buffimagen=new BufferedImage(ancho*nframes, alto , BufferedImage.TYPE_4BYTE_ABGR_PRE);
    Graphics buff = buffimagen.getGraphics();
    //Creamos las imagenes sueltas a la vez que pintamos sobre el buff
    for (int j=0;j<nframes;j++){
      buff.drawImage(accionextra.elementAt(i).getImage(), 0, 0, null);
      anim[j]=Toolkit.getDefaultToolkit().createImage(buffimagen.getSubimage(frame,0,ancho,alto).getSource());
      frame+=ancho;
    }
    return anim;
  }
  
  /**
   * Same frame selection as getImagenEn, applied to the extra animations, and it shares the same
   * possprite counter.
   */
  public Image getImagenExtraEn(int i){
    while(Integer.parseInt(framesextra.get(i).toString())==0)
      i++;
    Image []ani=animextras.get(i);
    if (Integer.parseInt(framesextra.get(i).toString())==1)
      return ani[0];
    else{
      if(possprite>Integer.parseInt(framesextra.get(i).toString())-1){
        possprite=0;
      }
      return ani[possprite];
    }
  }

  /**
   * super.clone copies the fields one by one, so possprite and personalizada become independent
   * copies. The vectors are then cloned so that adding to or removing from one instance does not
   * affect the other, while the ImageIcon and Image[] elements stay shared.
   */
  public Animacion clone() {

    Animacion obj=null;

    try{
      // Efectuamos la llamada al método clone() de la clase Object
      obj = (Animacion)super.clone();
    }

    catch(CloneNotSupportedException ex){
      System.out.println(" no se puede duplicar");
    }

    // Clonamos los vectores para que cada una de las
    // dos instancias tenga los suyos propios
    obj.accion= (Vector<ImageIcon>)obj.accion.clone() ;
    obj.accionextra= (Vector<ImageIcon>)obj.accionextra.clone() ;
    obj.frames= (Vector)obj.frames.clone() ;
    obj.framesextra= (Vector)obj.framesextra.clone() ;
    obj.animaciones=(Vector<Image[]>)obj.animaciones.clone();
    obj.animextras=(Vector<Image[]>)obj.animextras.clone();

   // Retornamos el objeto clonado
   return obj;
 }

}
