# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
pnDetails PanelWrapper pnHG 5%x 15%y 90%x 60%y
lblTitle LabelWrapper pnDetails 10 20 85%x 25
lblArtikel LabelWrapper pnDetails 10 45 85%x 30
lblGast LabelWrapper pnDetails 10 12%y 40%x 30
lblGang LabelWrapper pnDetails 45%x 12%y 40%x 30
lblBeilagen LabelWrapper pnDetails 10 24%y 85%x 10%y
lblOption LabelWrapper pnDetails 10 36%y 85%x 10%y
lblZusatzBemerkung LabelWrapper pnDetails 10 47%y 85%x 100
