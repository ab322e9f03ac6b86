/*
 * Fixes at compile time which text resource ids each screen variant shows; every leaf is a
 * singleton object whose ids come from ResultCodeGroupD, with colors taken from FeatureStringIds.
 * Two sealed branches share the title and body ids. ExtendedTextResourceSet adds two button ids,
 * and CustomerType adds those plus help, learn-more and color ids and a string key. A when over
 * either branch can be exhaustive, and Lookup turns a stored key back into its CustomerType.
 */
package app.onboarding.model

import Is.FeatureStringIds
import app.constants2.ResultCodeGroupD

/**
 *  This class represents a set of text resource ids corresponding to
 *  various pieces of text that are displayed in the UI
 */
sealed class TextResourceSet {
    abstract val titleResId: Int
    abstract val bodyResId: Int

    /**
     * Three fixed layouts, each with a title, a body and two buttons; because the class is sealed,
     * a when over it needs only Standard, Compact and Alternate.
     */
    sealed class ExtendedTextResourceSet : TextResourceSet() {
        abstract val primaryButtonResId: Int
        abstract val secondaryButtonResId: Int

        object Standard : ExtendedTextResourceSet() {
            override val titleResId = ResultCodeGroupD.standardTitle
            override val bodyResId = ResultCodeGroupD.standardBody
            override val primaryButtonResId = ResultCodeGroupD.standardPrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.standardSecondaryButton
        }

        object Compact : ExtendedTextResourceSet() {
            override val titleResId = ResultCodeGroupD.compactTitle
            override val bodyResId = ResultCodeGroupD.compactBody
            override val primaryButtonResId = ResultCodeGroupD.compactPrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.compactSecondaryButton
        }

        object Alternate : ExtendedTextResourceSet() {
            override val titleResId = ResultCodeGroupD.alternateTitle
            override val bodyResId = ResultCodeGroupD.alternateBody
            override val primaryButtonResId = ResultCodeGroupD.alternatePrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.alternateSecondaryButton
        }
    }

    /**
     * Declares its own button ids instead of extending ExtendedTextResourceSet, so a CustomerType
     * is not an ExtendedTextResourceSet and code that takes the latter will not accept it.
     */
    sealed class CustomerType : TextResourceSet() {
        abstract val primaryButtonResId: Int
        abstract val secondaryButtonResId: Int

        abstract val helpTextResId: Int
        abstract val learnMoreResId: Int
        abstract val colorResId: Int
        /**
         * String key matched by findByTypeId; each subclass must use a distinct value, because the
         * first matching when branch wins.
         */
        abstract val typeId: String

        object Individual : CustomerType() {
            override val typeId = "individual"
            override val titleResId = ResultCodeGroupD.individualTitle
            override val bodyResId = ResultCodeGroupD.individualBody
            override val primaryButtonResId = ResultCodeGroupD.individualPrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.individualSecondaryButton
            override val helpTextResId = ResultCodeGroupD.individualHelpText
            override val learnMoreResId = ResultCodeGroupD.individualLearnMore
            /**
             * Only the color id comes from FeatureStringIds; every other id of this object comes
             * from ResultCodeGroupD.
             */
            override val colorResId = FeatureStringIds.individualColor
        }

        object FinancialServiceProfessional : CustomerType() {
            override val typeId = "financial_service_professional"
            override val titleResId = ResultCodeGroupD.financialServiceProfessionalTitle
            override val bodyResId = ResultCodeGroupD.financialServiceProfessionalBody
            override val primaryButtonResId = ResultCodeGroupD.financialServiceProfessionalPrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.financialServiceProfessionalSecondaryButton
            override val helpTextResId = ResultCodeGroupD.financialServiceProfessionalHelpText
            override val learnMoreResId = ResultCodeGroupD.financialServiceProfessionalLearnMore
            override val colorResId = FeatureStringIds.financialServiceProfessionalColor
        }

        object Platform : CustomerType() {
            override val typeId = "platform"
            override val titleResId = ResultCodeGroupD.platformTitle
            override val bodyResId = ResultCodeGroupD.platformBody
            override val primaryButtonResId = ResultCodeGroupD.platformPrimaryButton
            override val secondaryButtonResId = ResultCodeGroupD.platformSecondaryButton
            override val helpTextResId = ResultCodeGroupD.platformHelpText
            override val learnMoreResId = ResultCodeGroupD.platformLearnMore
            override val colorResId = FeatureStringIds.platformColor
        }

        companion object Lookup {
            /**
             * Matches the exact string against each object's typeId: "platform" gives Platform,
             * while "Platform" gives null because the match is case-sensitive. A new CustomerType
             * object needs its own branch here, or lookups for it return null.
             */
            fun findByTypeId(id: String): CustomerType? {
                return when (id) {
                    Individual.typeId -> Individual
                    FinancialServiceProfessional.typeId -> FinancialServiceProfessional
                    Platform.typeId -> Platform
                    else -> null
                }
            }
        }
    }
}
