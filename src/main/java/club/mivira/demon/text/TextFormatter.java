package club.mivira.demon.text;

import java.util.Iterator;
import java.util.List;

public class TextFormatter {
   private static final String[] strings;

   // Decodes the string table
   static {
      String[] decoded = new String[2];
      int count = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\u0003';
      int index = -1;
      if(length > 0)
      decoding:
      while(true) {
         index++;
         char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
         int charCount = chars.length;
         int pos = 0;
         int remaining = charCount;
         char[] buffer = chars;
         int ready;
         if(charCount <= 1) {
            ready = 0;
         } else {
            ready = 1;
         }

         while(true) {
            if(ready == 0) {
               char[] target = buffer;
               int targetPos = pos;
               while(true) {
                  char ch = target[targetPos];
                  int key;
                  switch(pos % 7) {
                  case 0:
                     key = 53;
                     break;
                  case 1:
                     key = 87;
                     break;
                  case 2:
                     key = 110;
                     break;
                  case 3:
                     key = 11;
                     break;
                  case 4:
                     key = 86;
                     break;
                  case 5:
                     key = 28;
                     break;
                  default:
                     key = 42;
                     break;
                  }

                  target[targetPos] = (char)(ch ^ key);
                  pos++;
                  if(remaining != 0) {
                     break;
                  }

                  target = buffer;
                  targetPos = remaining;
               }

               ready = 1;
               continue;
            }

            if(remaining <= pos) {
               decoded[count++] = (new String(buffer)).intern();
               if((index += chunkLength) < length) {
                  chunkLength = encoded.charAt(index);
                  break;
               }

               break decoding;
            }

            ready = 0;
         }
      }

      strings = decoded;
   }

   public static FormatResult formatCounts(List<Integer> list) {
      StringBuilder stringBuilder = new StringBuilder();
      int k = ChatColors.flag;
      double greatest = 0.0D;
      Iterator<Integer> iterator = list.iterator();

      int comparison;
      while(true) {
         if(iterator.hasNext()) {
            double val = iterator.next();
            comparison = val > greatest ? 1 : (val == greatest ? 0 : -1);
            if(k != 0) {
               break;
            }

            if(comparison > 0) {
               greatest = val;
            }

            if(k == 0) {
               continue;
            }
         }

         comparison = 2;
         break;
      }

      int filledCount = 0;
      int emptyCount = 0;
      int row = 2;

      rows:
      while(true) {
         int rowComparison = row;
         cells:
         while(rowComparison > 0) {
            StringBuilder builder = new StringBuilder();

            for(Integer value : list) {
               double scaled = 2.0D * value.intValue() / greatest;
               double rowValue = row;
               rowComparison = scaled > rowValue ? 1 : (scaled == rowValue ? 0 : -1);
               if(k != 0) {
                  continue cells;
               }

               if(rowComparison <= 0 && scaled > row - 1) {
                  ++filledCount;
                  builder.append(String.format(strings[0], ChatColors.filled));
                  if(k != 0) {
                     ++emptyCount;
                     builder.append(String.format(strings[1], ChatColors.empty));
                  }
               } else {
                  ++emptyCount;
                  builder.append(String.format(strings[1], ChatColors.empty));
               }

               if(k != 0) {
                  break;
               }
            }

            stringBuilder.append(builder.toString());
            --row;
            if(k == 0) {
               continue rows;
            }
            break;
         }

         return new FormatResult(stringBuilder.toString(), filledCount, emptyCount);
      }
   }
}
