package app.room.dao


interface FormSignatureRuleDao {



}
