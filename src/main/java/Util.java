/*
 * Static string helpers for parsing text by a separator. left and right return the text before or
 * after the n-th occurrence of a separator, counting from the start for positive n and from the
 * end for negative n. split and splits apply both repeatedly to break a string into its non-empty
 * parts.
 */
import java.util.Vector;

public class Util
{
  public static String left(String testo, String s)
  {
    return left(testo, s, 1);
  }

  public static String left(String testo, String s, int intero)
   {
    int posi = 0;
    if(testo == null || s == null)
      return null;
    if(intero == 0)
      return "";
    if(intero == 1)
      posi = testo.indexOf(s);
    else
    if(intero > 0)
    {
      // Each pass searches just past the previous hit. Example: left("a&b&c", "&", 2) finds
      // positions 1 and then 3, and returns "a&b".
      posi = -1;
      for(int i = 1; i <= intero; i++)
      {
        posi = testo.indexOf(s, posi + 1);
        if(posi == -1)
          break;
      }

    } else
    {
      // A negative count scans backwards from the end with lastIndexOf.
      posi = testo.length();
      for(int i = 1; i <= -intero; i++)
      {
        posi = testo.lastIndexOf(s, posi - 1);
        if(posi == -1)
          break;
      }

    }
    // With no match, a forward count returns the whole text and a backward count returns "", the
    // mirror of right.
    if(posi == -1)
    {
      if(intero > 0)
        return testo;
      else
        return "";
    } else
    {
      return testo.substring(0, posi);
    }
  }
  /*
   * La funzione serve per separare una stringa in parti in base a un separatore.
   * Esempio: Util.split("b&asdfa42m213sa&y", "&"); il vector conterrà gli
   * elementi b asdfa42m213sa y. Le parti vuote vengono scartate.
   */
  public static Vector split(String testo, String separ)
  {
    Vector v = new Vector();
    do
    {
      // Each pass peels off the text before the first separator. When none is left, left returns
      // the rest and right returns "", which ends the loop. Empty parts, such as the one between
      // "&&", are dropped. testo must not be null.
      String l = Util.left(testo, separ);
      testo = Util.right(testo, separ);
      if(l.length() != 0)
        v.addElement(l);
    } while(testo.length() != 0);
    return v;
  }

  public static String[] splits(String testo, String sep)
  {
    Vector v = new Vector();
    do
    {
      String l = Util.left(testo, sep);
      testo = Util.right(testo, sep);
      if(l.length() != 0)
        v.addElement(l);
    } while(testo.length() != 0);
    // Same loop as split, copied into an array of the exact size.
    String x[] = new String[v.size()];
    v.copyInto(x);
    return x;
  }

  public static String right(String testo, String s)
  {
    return right(testo, s, 1);
  }

  public static String right(String testo, String s, int intero)
   {
    int posi = 0;
    if(testo == null || s == null)
      return null;
    // A count of 0 returns the whole text.
    if(intero == 0)
      return testo;
    int l = s.length();
    if(intero == 1)
      posi = testo.indexOf(s);
    else
    if(intero > 0)
    {
      posi = -1;
      for(int i = 1; i <= intero; i++)
      {
        posi = testo.indexOf(s, posi + 1);
        if(posi == -1)
          break;
      }

    } else
    {
      posi = testo.length();
      for(int i = 1; i <= -intero; i++)
      {
        posi = testo.lastIndexOf(s, posi - 1);
        if(posi == -1)
          break;
      }

    }
    if(posi == -1)
    {
      if(intero < 0)
        return testo;
      else
        return "";
    } else
    {
      // Skips the separator's full length. Example: right("a&b&c", "&", -1) finds position 3 and
      // returns "c".
      return testo.substring(posi + l);
    }
  }
}
