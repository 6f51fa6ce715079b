/*
 * Writes keyed entries into a Parcel as blocks of an int size, an int key and a payload, and scans
 * such blocks for a key. beginEntry back-fills each block's size when the next begins. seekKey
 * walks blocks by size toward endPosition. fork makes an indented child over the same Parcel and
 * caches.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.KeyedMap;
import text.TextAppender;

public final class ParcelWriter extends WriterBase {
   public final Parcel parcel;
   /**
    * Maps each key to the position of its block's size int; a repeated key overwrites the earlier
    * position.
    */
   public final SparseIntArray offsets = new SparseIntArray();
   /**
    * Key of the entry whose size is still unpatched; -1, or any negative key, means none.
    */
   public int openBlockStart = -1;
   public int readPosition;
   public int currentKey = -1;
   public final int startPosition;
   public final int endPosition;
   public final String prefix;

   public ParcelWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyedMap(0), new KeyedMap(0), new KeyedMap(0));
   }

   public ParcelWriter(Parcel parcel2, int startPosition2, int endPosition2, String prefixx, KeyedMap readCache, KeyedMap writeCache, KeyedMap parcelizerCache) {
      super(readCache, writeCache, parcelizerCache);
      this.parcel = parcel2;
      this.startPosition = startPosition2;
      this.endPosition = endPosition2;
      this.readPosition = startPosition2;
      this.prefix = prefixx;
   }

   @Override
   public final ParcelWriter fork() {
      Parcel parcel = this.parcel;
      int dataPosition = parcel.dataPosition();
      int position = this.readPosition;
      int end;
      // Before any block is read the child may run to this writer's end; otherwise it stops where
      // reading reached, e.g. start 0, end 100 and readPosition 40 give an end of 40.
      if (position == this.startPosition) {
         end = this.endPosition;
      } else {
         end = position;
      }

      String childPrefix = TextAppender.concat(new StringBuilder(), this.prefix, "  ");
      KeyedMap writeCache = this.writeCache;
      KeyedMap parcelizerCache = this.parcelizerCache;
      return new ParcelWriter(parcel, dataPosition, end, childPrefix, this.readCache, writeCache, parcelizerCache);
   }

   @Override
   public final boolean seekKey(int key) {
      int current;
      while(true) {
         int position = this.readPosition;
         int end = this.endPosition;
         current = this.currentKey;
         if (position >= end) {
            break;
         }

         if (current == key) {
            return true;
         }

         // Keys are compared as strings; stop once the current key sorts after the wanted one.
         String currentText = String.valueOf(current);
         String keyText = String.valueOf(key);
         // With current 10 and key 9, "10" sorts before "9", so scanning continues past a
         // numerically larger key.
         if (currentText.compareTo(keyText) > 0) {
            return false;
         }

         int blockStart = this.readPosition;
         Parcel parcel = this.parcel;
         parcel.setDataPosition(blockStart);
         // The size counts from the block start, so adding it to readPosition lands on the next
         // block's size int.
         int blockSize = parcel.readInt();
         int nextKey = parcel.readInt();
         this.currentKey = nextKey;
         this.readPosition += blockSize;
      }

      boolean found;
      if (current == key) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   // Patches the size of the previous entry, then writes a placeholder size and the new key.
   @Override
   public final void beginEntry(int key) {
      int previous = this.openBlockStart;
      SparseIntArray offsets = this.offsets;
      Parcel parcel = this.parcel;
      if (previous >= 0) {
         int start = offsets.get(previous);
         int position = parcel.dataPosition();
         parcel.setDataPosition(start);
         // E.g. a block started at 8 with the position now at 40 gets size 32; the position is
         // then restored so writing continues after it.
         parcel.writeInt(position - start);
         parcel.setDataPosition(position);
      }

      this.openBlockStart = key;
      offsets.put(key, parcel.dataPosition());
      parcel.writeInt(0);
      parcel.writeInt(key);
   }
}
