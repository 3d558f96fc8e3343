/*
 * Parcelable value holding the card networks, the card methods, a label, a description, a
 * billing-address flag and a token. newBuilder creates an empty instance and returns an inner
 * builder bound to it. addCardNetworks changes that same instance, and build returns it unchanged.
 * writeToParcel writes each field under a fixed numeric id, and the separate creator must read the
 * same ids back.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public final class CardRequirements extends ParcelableBase
{
    /**
     * Package-private so the inner builder and the creator can fill it; it stays null until
     * networks are added.
     */
    ArrayList<Integer> allowedCardNetworks;

    private String label;

    private String description;

    ArrayList<Integer> allowedCardMethods;

    boolean billingAddressRequired;

    private String token;

    CardRequirements() {}

    public static CardNetworksBuilder newBuilder() {
        // The builder is an inner instance of a fresh CardRequirements, so every builder call
        // writes straight into the object that build returns.
        return new CardRequirements().new CardNetworksBuilder();
    }

    /**
     * Stores the given lists by reference, with no copy or check.
     */
    CardRequirements(
            ArrayList<Integer> allowedCardNetworks,
            String label,
            String description,
            ArrayList<Integer> allowedCardMethods,
            boolean billingAddressRequired,
            String token)
    {
        this.allowedCardNetworks = allowedCardNetworks;
        this.label = label;
        this.description = description;
        this.allowedCardMethods = allowedCardMethods;
        this.billingAddressRequired = billingAddressRequired;
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The header is opened before the fields and closed after them. Ids 2, 4, 5, 6, 7 and 8
        // must match what the creator reads.
        int $start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeIntegerList(dest, 2, allowedCardNetworks, false);
        ParcelWriter.writeString(dest, 4, label, false);
        ParcelWriter.writeString(dest, 5, description, false);
        ParcelWriter.writeIntegerList(dest, 6, allowedCardMethods, false);
        ParcelWriter.writeBoolean(dest, 7, billingAddressRequired);
        ParcelWriter.writeString(dest, 8, token, false);
        ParcelWriter.finishObjectHeader(dest, $start);
    }

    public static final Parcelable.Creator<CardRequirements> CREATOR = new CardRequirementsCreator();

    /**
     * Builder that fills the enclosing {@link CardRequirements}.
     */
    public final class CardNetworksBuilder {
        private CardNetworksBuilder() {}

        public final CardNetworksBuilder addCardNetworks(Collection<Integer> cardNetworks) {
            // Rejects a null or empty collection through the precondition check, so an unset field
            // means the defaults and an empty list is never stored.
            Preconditions.checkArgument(
                    cardNetworks != null && !cardNetworks.isEmpty(),
                    "allowedCardNetworks can't be null or empty. If you want the defaults, leave it unset.");
            // Created lazily on the first call; later calls append, so networks add up and
            // duplicates are kept.
            if (allowedCardNetworks == null) {
                allowedCardNetworks = new ArrayList<>();
            }
            allowedCardNetworks.addAll(cardNetworks);
            return this;
        }

        public final CardRequirements build() {
            // Returns the enclosing instance itself, not a copy, so calling build twice gives the
            // same object.
            return CardRequirements.this;
        }
    }
}
