package club.mivira.demon.text;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageBuilder {
   private String header = "";
   private Map<String, Map.Entry<String, String>> entries;
   final Messenger messenger;
   private static final String[] strings;

   // Decodes the string table, which is stored in two parts
   static {
      String[] decoded = new String[12];
      int count = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\n';
      int index = -1;
      if(length > 0)
      decoding:
      while(true) {
         index++;
         String chunk = encoded.substring(index, index + chunkLength);
         int nextPhase = -1;

         while(true) {
            int phase = nextPhase;
            char[] chars = chunk.toCharArray();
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
               if(ready != 0) {
                  if(remaining <= pos) {
                     String value = (new String(buffer)).intern();
                     switch(phase) {
                     case 0:
                        decoded[count++] = value;
                        if((index += chunkLength) < length) {
                           chunkLength = encoded.charAt(index);
                           break;
                        }

                        break decoding;
                     default:
                        decoded[count++] = value;
                        if((index += chunkLength) < length) {
                           chunkLength = encoded.charAt(index);
                           continue decoding;
                        }

                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0003';
                        index = -1;
                        break;
                     }

                     index++;
                     chunk = encoded.substring(index, index + chunkLength);
                     nextPhase = 0;
                     break;
                  }

                  ready = 0;
                  continue;
               }

               char[] target = buffer;
               int targetPos = pos;
               while(true) {
                  char ch = target[targetPos];
                  int key;
                  switch(pos % 7) {
                  case 0:
                     key = 81;
                     break;
                  case 1:
                     key = 122;
                     break;
                  case 2:
                     key = 36;
                     break;
                  case 3:
                     key = 57;
                     break;
                  case 4:
                     key = 55;
                     break;
                  case 5:
                     key = 116;
                     break;
                  default:
                     key = 21;
                     break;
                  }

                  target[targetPos] = (char)(ch ^ key);
                  pos++;
                  if(remaining != 0) {
                     ready = 1;
                     break;
                  }

                  target = buffer;
                  targetPos = remaining;
               }
            }
         }
      }

      strings = decoded;
   }

   MessageBuilder(Messenger messenger, String header) {
      this.messenger = messenger;
      this.entries = new HashMap<>();
      this.header = header;
   }

   String build() {
      int flag = ChatColors.flag;
      StringBuilder stringBuilder = new StringBuilder(strings[9] + this.header + "");
      Iterator<String> iter = this.entries.keySet().iterator();

      while(true) {
         if(iter.hasNext()) {
            String key = iter.next();
            Map.Entry<String, String> valueEntry = this.entries.get(key);
            stringBuilder.append(strings[1]).append(key).append(strings[11]).append(valueEntry.getKey()).append(strings[0]).append(valueEntry.getValue()).append("");
            if(flag != 0) {
               break;
            }

            if(flag == 0) {
               continue;
            }
         }

         stringBuilder.append("");
         break;
      }

      return stringBuilder.toString();
   }

   public MessageBuilder withParams(String... params) {
      String settingsKey = strings[6];
      int quiet = ChatColors.flag;
      String settingsValueKey = strings[3];
      StringBuilder settingsValue;
      single: {
         if(params.length == 1) {
            settingsValue = new StringBuilder(strings[8] + params[0] + strings[5]);
            if(quiet == 0) {
               break single;
            }
         }

         settingsValue = new StringBuilder(strings[7]);
         int length = params.length;
         int i = 0;

         while(true) {
            if(i < length) {
               String param = params[i];
               settingsValue.append(strings[9]).append(param).append(strings[10]);
               ++i;
               if(quiet != 0) {
                  break;
               }

               if(quiet == 0) {
                  continue;
               }
            }

            settingsValue = new StringBuilder(settingsValue.substring(0, settingsValue.length() - 1));
            break;
         }

         settingsValue.append(strings[2]);
      }

      this.entries.put(settingsKey, new AbstractMap.SimpleEntry<>(settingsValueKey, settingsValue.toString()));
      return this;
   }

   public void setClickAction(ClickAction action, String path) {
      this.entries.put(strings[4], new AbstractMap.SimpleEntry<>(action.action, "" + path + ""));
   }
}
