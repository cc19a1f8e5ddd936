/*
 * Holds a named value as both a string and an int, stored independently; setting one never updates
 * the other.
 */
package ixretia;

public class Variable 
{
	String nombre;
	String valorCadena; //el valor como cadena, para que el usuario pueda ingresar textos
	int valorEntero;	//el valor como entero, para el manejo mas facil del modulo de calculo
	
	//constructores
	public Variable()
	{
		nombre = new String();
		valorCadena=new String();
		valorEntero=0;
	}
	public Variable(String cadena, String valor)
	{
		nombre = cadena;
		valorCadena = valor;
	}
	/**
	 * Leaves valorCadena null, while the two-string constructor leaves valorEntero at 0.
	 */
	public Variable(String cadena, int valor)
	{
		nombre = cadena;
		valorEntero = valor;
	}
	
	
	public String getNombre()
	{
		return nombre;
	}
	
	public String getCadena()
	{
		return valorCadena;
	}
	
	public int getEntero()
	{
		return valorEntero;
	}
	
	public void setCadena(String cadena)
	{
		valorCadena=cadena;
	}
	public void setEntero(int entero)
	{
		valorEntero=entero;
	}
	public void setNombre(String nombrevar)
	{
		nombre=nombrevar;
	}
	
}
