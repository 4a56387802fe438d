/*
 * Flattens a ChoiceModelList into a Parcel and rebuilds it. The writer puts an identity number
 * first, then each of the two lists as a length (-1 for null) followed by its ChoiceModel entries.
 * The IdentityCollection is passed on to ChoiceModel$$Parcelable, so every object written or read
 * in one parcel shares a single identity map. writeToParcel and CREATOR each start with a fresh
 * collection.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("ALL")
public class ChoicePickerFragment$ChoiceModelList$$Parcelable implements Parcelable, ParcelWrapper<ChoicePickerFragment.ChoiceModelList> {
  private ChoicePickerFragment.ChoiceModelList choiceModelList$$0;

  public ChoicePickerFragment$ChoiceModelList$$Parcelable(ChoicePickerFragment.ChoiceModelList choiceModelList$$0) {
    this.choiceModelList$$0 = choiceModelList$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(choiceModelList$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ChoicePickerFragment.ChoiceModelList object, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 when the object has not been recorded yet. Otherwise only its number is
    // written, and the reader turns it back into the same instance.
    int identity = identityMap.getKey(object);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put records the object and returns its new identity number. read uses that number to file
      // the rebuilt object.
      parcel.writeInt(identityMap.put(object));
      // -1 marks a null list. An empty list writes 0 and reads back as an empty ArrayList, not
      // null.
      if (object.choiceModels == null) {
        parcel.writeInt(-1);
      } else { 
        parcel.writeInt(object.choiceModels.size());
        for (ChoiceModel choiceModels$$1 : object.choiceModels) {
          com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable.write(choiceModels$$1, parcel, flags, identityMap);
        }
      }
      // choiceModels is always written before chosenModels, and read relies on that order.
      if (object.chosenModels == null) {
        parcel.writeInt(-1);
      } else { 
        parcel.writeInt(object.chosenModels.size());
        for (ChoiceModel chosenModels$$1 : object.chosenModels) {
          com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable.write(chosenModels$$1, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public ChoicePickerFragment.ChoiceModelList getParcel() {
    return choiceModelList$$0;
  }

  public static final Parcelable.Creator<ChoicePickerFragment$ChoiceModelList$$Parcelable> CREATOR = new Parcelable.Creator<ChoicePickerFragment$ChoiceModelList$$Parcelable>() {
    @Override
    public ChoicePickerFragment$ChoiceModelList$$Parcelable createFromParcel(Parcel parcel) {
      return new com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment$ChoiceModelList$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ChoicePickerFragment$ChoiceModelList$$Parcelable[] newArray(int size) {
      return new ChoicePickerFragment$ChoiceModelList$$Parcelable[size];
    }
  };

  public static ChoicePickerFragment.ChoiceModelList read(Parcel parcel, IdentityCollection identityMap) {
    // A known identity means this object was already rebuilt earlier in the same parcel, so that
    // instance is returned instead of reading fields.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object whose fields are still being read, so there is no
      // complete instance to hand back.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ChoicePickerFragment.ChoiceModelList) identityMap.get(identity);
    }
    // A key is claimed and the empty object is stored under it before any nested ChoiceModel is
    // read, so references back to this list resolve while it is filling.
    int key = identityMap.reserve();
    ChoicePickerFragment.ChoiceModelList object;
    object = new ChoicePickerFragment.ChoiceModelList();
    identityMap.put(key, object);
    int size$$1 = parcel.readInt();
    java.util.ArrayList<ChoiceModel> list$$1;
    if (size$$1 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new java.util.ArrayList<ChoiceModel>(size$$1);
      for (int i$$1 = 0; i$$1 < size$$1; i$$1++) {
        list$$1.add(com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable.read(parcel, identityMap));
      }
    }
    object.choiceModels = list$$1;

    int size$$2 = parcel.readInt();
    java.util.ArrayList<ChoiceModel> list$$2;
    if (size$$2 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new java.util.ArrayList<ChoiceModel>(size$$2);
      for (int i$$2 = 0; i$$2 < size$$2; i$$2++) {
        list$$2.add(com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable.read(parcel, identityMap));
      }
    }
    object.chosenModels = list$$2;

    // Also stores the finished object under the number read from the parcel, which is the number
    // later back-references carry.
    identityMap.put(identity, object);
    return object;
  }
}
